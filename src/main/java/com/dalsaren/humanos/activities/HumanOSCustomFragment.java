package com.dalsaren.humanos.activities;

import androidx.fragment.app.Fragment;

/**
 * Base of the job list pages.
 */
public class HumanOSCustomFragment extends Fragment {
}

/*
 * Declares an AndroidX fragment with no members or behaviour of its own.
 */
package com.dalsaren.humanos.views.widgets;

import androidx.fragment.app.Fragment;

public class VerifyCodeView  extends Fragment {
}

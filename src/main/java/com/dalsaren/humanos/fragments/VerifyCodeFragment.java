/*
 * Runs a six-box entry screen for a one-character-per-box verification code and reports to a host
 * listener whether every box is filled. Typing into a box moves focus to the next box and clears
 * it. Pressing delete in an empty box steps focus back and clears the previous box. Any box that
 * gains focus is emptied. After each text change, enableVerifyButton re-checks all six boxes and
 * calls onFillCompleted, and the host reads the joined code through getResultStr.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.fragment.app.Fragment;

import com.dalsaren.humanos.R;

public class VerifyCodeFragment extends Fragment {

    /**
     * Optional host callback, set before onCreateView for onCreatedView to fire; each use is
     * null-checked, so with no listener the screen still works but reports nothing.
     */
    private FragmentListener mFragmentListener;

    /**
     * Null until initInstances runs inside onCreateView, so prepareFMACode, getResultStr and the
     * listeners below all require the view to have been created.
     */
    private EditText mfa_digit_1, mfa_digit_2, mfa_digit_3, mfa_digit_4, mfa_digit_5, mfa_digit_6;
    public VerifyCodeFragment() { }

    public void setFragmentListener(FragmentListener fragmentListener) {
        mFragmentListener = fragmentListener;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment machinery adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_verify_code, container, false);
        // Wiring runs before onCreatedView so the host receives a view whose boxes already have
        // their listeners attached.
        initInstances(view);
        if (mFragmentListener != null) {
            mFragmentListener.onCreatedView(view);
        }
        return view;
    }
    /**
     * Gives the fragment an empty argument bundle; nothing in this class reads arguments.
     */
    public static VerifyCodeFragment newInstance() {
        VerifyCodeFragment fragment = new VerifyCodeFragment();
        Bundle bundle = new Bundle();
        fragment.setArguments(bundle);
        return fragment;
    }
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    private void init(Bundle savedInstanceState) {

    }

    /**
     * Looks up the six boxes and attaches the same key and focus listeners to each, plus a per-box
     * TextWatcher that knows its successor, which forms the forward chain 1 to 6.
     */
    private void initInstances(View rootView) {
        mfa_digit_1 = rootView.findViewById(R.id.mfa_digit_1);
        mfa_digit_2 = rootView.findViewById(R.id.mfa_digit_2);
        mfa_digit_3 = rootView.findViewById(R.id.mfa_digit_3);
        mfa_digit_4 = rootView.findViewById(R.id.mfa_digit_4);
        mfa_digit_5 = rootView.findViewById(R.id.mfa_digit_5);
        mfa_digit_6 = rootView.findViewById(R.id.mfa_digit_6);

        mfa_digit_1.setOnKeyListener(onKeyListener);
        mfa_digit_1.setOnFocusChangeListener(onFocusListener);
        mfa_digit_1.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Worked example: typing 7 into box 1 sends focus to box 2, which the focus
                // listener empties, then clears box 2 again, marks box 1 filled and re-reports
                // completeness. If box 2 held text, that clear fires box 2's own watcher with
                // empty text, which only re-reports.
                if (s.length() != 0) {
                    mfa_digit_2.requestFocus();
                    mfa_digit_2.getText().clear();
                    mfa_digit_1.setBackground(getResources().getDrawable(R.drawable.round_input_filled));
                }
                // Runs on every change, including deletions, so the host can see the state drop
                // back to incomplete.
                enableVerifyButton();
            }

            @Override
            public void afterTextChanged(Editable s) {    }
        });

        mfa_digit_2.setOnKeyListener(onKeyListener);
        mfa_digit_2.setOnFocusChangeListener(onFocusListener);
        mfa_digit_2.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same forward step as box 1, handing focus to box 3.
                if (s.length() != 0) {
                    mfa_digit_3.requestFocus();
                    mfa_digit_3.getText().clear();
                    mfa_digit_2.setBackground(getResources().getDrawable(R.drawable.round_input_filled));
                }
                enableVerifyButton();
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });

        mfa_digit_3.setOnKeyListener(onKeyListener);
        mfa_digit_3.setOnFocusChangeListener(onFocusListener);
        mfa_digit_3.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) { }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same forward step, handing focus to box 4.
                if (s.length() != 0) {
                    mfa_digit_4.requestFocus();
                    mfa_digit_4.getText().clear();
                    mfa_digit_3.setBackground(getResources().getDrawable(R.drawable.round_input_filled));
                }
                enableVerifyButton();
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });

        mfa_digit_4.setOnKeyListener(onKeyListener);
        mfa_digit_4.setOnFocusChangeListener(onFocusListener);
        mfa_digit_4.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same forward step, handing focus to box 5.
                if (s.length() != 0) {
                    mfa_digit_5.requestFocus();
                    mfa_digit_5.getText().clear();
                    mfa_digit_4.setBackground(getResources().getDrawable(R.drawable.round_input_filled));
                }
                enableVerifyButton();
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });

        mfa_digit_5.setOnKeyListener(onKeyListener);

        mfa_digit_5.setOnFocusChangeListener(onFocusListener);
        mfa_digit_5.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {   }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Same forward step, handing focus to box 6.
                if (s.length() != 0) {
                    mfa_digit_6.requestFocus();
                    mfa_digit_6.getText().clear();
                    mfa_digit_5.setBackground(getResources().getDrawable(R.drawable.round_input_filled));
                }
                enableVerifyButton();
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });

        mfa_digit_6.setOnKeyListener(onKeyListener);
        mfa_digit_6.setOnFocusChangeListener(onFocusListener);
        mfa_digit_6.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {  }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Last box in the chain: there is no successor to focus, so it only marks itself
                // filled and re-reports.
                if (s.length() != 0) {
                    mfa_digit_6.setBackground(getResources().getDrawable(R.drawable.round_input_filled));
                }
                enableVerifyButton();
            }

            @Override
            public void afterTextChanged(Editable s) {   }
        });
    }

    /**
     * Joins the boxes in order 1 to 6, for example 4,0,9,2,7,1 gives "409271". Empty boxes add
     * nothing, so a partial entry yields a shorter string rather than one with gaps.
     */
    public String prepareFMACode() {
        return mfa_digit_1.getText().toString() + mfa_digit_2.getText().toString() + mfa_digit_3.getText().toString() + mfa_digit_4.getText().toString() + mfa_digit_5.getText().toString() + mfa_digit_6.getText().toString();
    }

    /**
     * Public accessor for the host; returns the same joined string as prepareFMACode.
     */
    public String getResultStr() {
        return prepareFMACode();
    }

    /**
     * Shared by all six boxes, so it tells them apart by comparing the event's view against each
     * field.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        @Override
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            // Acts on key-down events, including repeats from a held key, and ignores the release,
            // so one press is handled once.
            if (keyCode == KeyEvent.KEYCODE_DEL && event.getAction() != KeyEvent.ACTION_UP) {
                if (v == mfa_digit_1) {
                    // Box 1 has no predecessor, so delete only restores its empty background.
                    mfa_digit_1.setBackground(getResources().getDrawable(R.drawable.round_input));
                } else 	if (v == mfa_digit_2) {
                    EditText editText_ = (EditText)v;
                    // In an empty box there is nothing to delete, so focus steps back and box 1 is
                    // cleared. One delete from an empty box 2 therefore erases the previous
                    // character.
                    if (editText_.getText().toString().isEmpty()) {
                        mfa_digit_1.requestFocus();
                        mfa_digit_1.getText().clear();
                        mfa_digit_1.setBackground(getResources().getDrawable(R.drawable.round_input));
                    } else {
                        // A non-empty box only gets its background reset here. The character
                        // itself is removed by the EditText's own handling, because the listener
                        // returns false.
                        mfa_digit_2.setBackground(getResources().getDrawable(R.drawable.round_input));
                    }
                } else 	if (v == mfa_digit_3) {
                    EditText editText_ = (EditText)v;
                    // Same backward step as box 2, moving to box 3's predecessor, box 2.
                    if (editText_.getText().toString().isEmpty()) {
                        mfa_digit_2.requestFocus();
                        mfa_digit_2.getText().clear();
                        mfa_digit_2.setBackground(getResources().getDrawable(R.drawable.round_input));
                    } else {
                        mfa_digit_3.setBackground(getResources().getDrawable(R.drawable.round_input));
                    }
                } else 	if (v == mfa_digit_4) {
                    EditText editText_ = (EditText)v;
                    // Same backward step, returning to box 3.
                    if (editText_.getText().toString().isEmpty()) {
                        mfa_digit_3.requestFocus();
                        mfa_digit_3.getText().clear();
                        mfa_digit_3.setBackground(getResources().getDrawable(R.drawable.round_input));
                    } else {
                        mfa_digit_4.setBackground(getResources().getDrawable(R.drawable.round_input));
                    }
                } else 	if (v == mfa_digit_5) {
                    EditText editText_ = (EditText)v;
                    // Same backward step, returning to box 4.
                    if (editText_.getText().toString().isEmpty()) {
                        mfa_digit_4.requestFocus();
                        mfa_digit_4.getText().clear();
                        mfa_digit_4.setBackground(getResources().getDrawable(R.drawable.round_input));
                    } else {
                        mfa_digit_5.setBackground(getResources().getDrawable(R.drawable.round_input));
                    }
                } else 	if (v == mfa_digit_6) {
                    EditText editText_ = (EditText)v;
                    // Same backward step, returning to box 5.
                    if (editText_.getText().toString().isEmpty()) {
                        mfa_digit_5.requestFocus();
                        mfa_digit_5.getText().clear();
                        mfa_digit_5.setBackground(getResources().getDrawable(R.drawable.round_input));
                    } else {
                        mfa_digit_6.setBackground(getResources().getDrawable(R.drawable.round_input));
                    }
                }
            }
            // Never consumes the event, so the EditText still applies the delete itself.
            return false;
        }
    };

    View.OnFocusChangeListener onFocusListener = new View.OnFocusChangeListener() {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Emptying a box whenever it gains focus makes each new character replace the old one.
            // Tapping into a filled box erases it, and its watcher then reports incomplete.
            if (hasFocus) {
                EditText editText_ = (EditText)v;
                editText_.getText().clear();
            }
        }
    };

    /**
     * Reports true only when all six boxes hold at least one character; it checks presence only,
     * not content. It is called from every watcher, so the host may receive the same value several
     * times for one keystroke.
     */
    private void enableVerifyButton() {
        if (
                (!mfa_digit_1.getText().toString().isEmpty()) &&
                        (!mfa_digit_2.getText().toString().isEmpty()) &&
                        (!mfa_digit_3.getText().toString().isEmpty()) &&
                        (!mfa_digit_4.getText().toString().isEmpty()) &&
                        (!mfa_digit_5.getText().toString().isEmpty()) &&
                        (!mfa_digit_6.getText().toString().isEmpty())
        ) {
            if (mFragmentListener != null) {
                mFragmentListener.onFillCompleted(true);
            }
        } else {
            if (mFragmentListener != null) {
                mFragmentListener.onFillCompleted(false);
            }
        }
    }

    /**
     * Implemented by the host: onCreatedView receives the wired root view once per onCreateView,
     * and onFillCompleted receives each completeness re-check.
     */
    public interface FragmentListener {
        void onCreatedView(View rootView);
        void onFillCompleted(boolean isCompleted);
    }

}

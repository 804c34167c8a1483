/*
 * Hosts a signature pad and passes its drawn bitmap straight to the host activity when Save is
 * pressed; no file is written. The pad's signed listener turns Clear and Save on once drawing
 * starts and off when the pad is cleared. Close finishes the whole hosting activity, and Save
 * needs that activity to implement FragmentListener.
 */
package com.dalsaren.humanos.fragments;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import com.github.gcacace.signaturepad.views.SignaturePad;
import com.dalsaren.humanos.R;

public class SignatureFragment extends Fragment {

    public interface FragmentListener {
        void onSaveSignature(Bitmap signature);
    }

    /**
     * Takes no parameters; nothing is put into the Bundle, and it is not attached to the fragment.
     */
    public static SignatureFragment newInstance() {
        SignatureFragment fragment = new SignatureFragment();
        Bundle bundle = new Bundle();
        return fragment;
    }

    private Button btnClose;
    private Button btnClear;
    private Button btnSave;
    private SignaturePad mSignaturePad;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        init(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_signature, container, false);
        initInstances(view);
        return view;
    }

    private void init(Bundle savedInstanceState) {

    }

    private void initInstances(View rootView) {
        btnClose = (Button) rootView.findViewById(R.id.btnClose);
        btnClear = (Button) rootView.findViewById(R.id.btnClear);
        btnSave = (Button) rootView.findViewById(R.id.btnSave);
        mSignaturePad = (SignaturePad) rootView.findViewById(R.id.signature_pad);

        // Set onClick listener on button
        btnClose.setOnClickListener(clickListener);
        btnClear.setOnClickListener(clickListener);
        btnSave.setOnClickListener(clickListener);

        // From here on, the enabled state of Clear and Save follows the pad through
        // signedListener.
        mSignaturePad.setOnSignedListener(signedListener);
    }

    // Handle Button Event
    View.OnClickListener clickListener = new View.OnClickListener() {
        public void onClick(View v) {

            if (v == btnClose) {
                // Finishes the activity itself, not just this fragment.
                getActivity().finish();
            }

            if (v == btnClear) {
                mSignaturePad.clear();
            }

            if (v == btnSave) {
                // The host activity must implement this FragmentListener, or the cast throws
                // ClassCastException.
                FragmentListener fragmentListener = (FragmentListener) getActivity();
                // The bitmap itself is passed, with no scaling or caching, unlike
                // SignWarningLettersFragment.
                fragmentListener.onSaveSignature(mSignaturePad.getSignatureBitmap());
            }
        }
    };

    /**
     * Both start callbacks enable Clear and Save, and onClear disables them. So after the Clear
     * button empties the pad, Save stays off until a new stroke begins.
     */
    SignaturePad.OnSignedListener signedListener = new SignaturePad.OnSignedListener() {
        @Override
        public void onStartSigning() {
            btnClear.setEnabled(true);
            btnSave.setEnabled(true);
        }

        @Override
        public void onSigned() {
            btnClear.setEnabled(true);
            btnSave.setEnabled(true);
        }

        @Override
        public void onClear() {
            btnClear.setEnabled(false);
            btnSave.setEnabled(false);
        }
    };

    @Override
    public void onStart() {
        super.onStart();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}

/*
 * Shows one radio button per language. On creation, the buttons are set from the current app
 * locale, and English is checked when no other matches. The positive button turns the checked
 * button into a Locale through getSelectedLocale, applies it at runtime and saves it in
 * preferences. It then notifies the listener and always closes. The negative button only closes.
 */
package com.dalsaren.humanos.fragments;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.DialogFragment;

import com.dalsaren.humanos.databinding.DialogChooseLanguageBinding;
import com.dalsaren.humanos.managers.Contextor;
import com.dalsaren.humanos.managers.LocaleUtils;
import com.dalsaren.humanos.managers.PreferenceManager;
import com.dalsaren.humanos.managers.Utils;

import java.util.Locale;

/**
 * Picks the app language. OK stores the checked language as the app locale, the same way the
 * setting screen does, and tells the listener; Cancel closes without a change.
 */
public class ChooseLanguageDialog extends DialogFragment {
    private OnDialogResultListener onDialogResultListener;
    private DialogChooseLanguageBinding binding;

    public interface OnDialogResultListener {
        void onPositiveResult();
    }

    public void setOnDialogResultListener(OnDialogResultListener onDialogResultListener) {
        this.onDialogResultListener = onDialogResultListener;
    }

    public static ChooseLanguageDialog newInstance() {
        return new ChooseLanguageDialog();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        binding = DialogChooseLanguageBinding.inflate(inflater, container, false);

        // Each radio reflects one Utils locale test; English is checked only when all four others
        // come out false.
        binding.rdoThai.setChecked(Utils.isThaiCurrentAppLocale());
        binding.rdoLao.setChecked(Utils.isLaoCurrentAppLocale());
        binding.rdoChinese.setChecked(Utils.isChineseCurrentAppLocale());
        binding.rdoMyanmar.setChecked(Utils.isMyanmarCurrentAppLocale());
        binding.rdoEnglish.setChecked(!binding.rdoThai.isChecked() && !binding.rdoLao.isChecked()
                && !binding.rdoChinese.isChecked() && !binding.rdoMyanmar.isChecked());

        binding.btnPositive.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The locale is first set through LocaleUtils and then applied to the application
                // context's configuration. It is saved in PreferenceManager last, so it is both in
                // effect now and stored for later.
                Locale locale = getSelectedLocale();
                LocaleUtils.setLocale(locale);
                LocaleUtils.updateConfig(Contextor.getInstance().getContext().getResources().getConfiguration());
                PreferenceManager.getInstance().setLocale(locale);
                // A missing listener is allowed; the locale is still saved and the dialog still
                // closes.
                if (onDialogResultListener != null) {
                    onDialogResultListener.onPositiveResult();
                }
                dismiss();
            }
        });
        binding.btnNegative.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel makes no locale change and does not notify the listener.
                dismiss();
            }
        });
        return binding.getRoot();
    }

    private Locale getSelectedLocale() {
        // Buttons are checked in a fixed order (Thai, Lao, Chinese, Myanmar), so the first checked
        // one wins; when none of them is checked, including when English is, the result is
        // Locale.US.
        if (binding.rdoThai.isChecked()) return Utils.getThaiLocale();
        if (binding.rdoLao.isChecked()) return Utils.getLaoLocale();
        if (binding.rdoChinese.isChecked()) return Utils.getChineseLocale();
        if (binding.rdoMyanmar.isChecked()) return Utils.getMyanmarLocale();
        return Locale.US;
    }
}

/*
 * Builds and shows a full-screen modal dialog whose icon, colors, default texts and button set
 * come from a DialogType. show creates a Builder and lets the caller's DialogConfig fill it. It
 * then lays any non-null builder text over the type defaults from defaultTitle, defaultMessage,
 * defaultOkTitle and defaultCancelTitle, with colors taken from theme. Each button click dismisses
 * the dialog first, then calls the DialogListener. An ERROR dialog whose builder message is
 * exactly the empty string becomes a session-expired prompt; its OK button runs
 * clearDataThenLogin, which wipes local data and restarts at the login screen.
 */
package com.dalsaren.humanos.managers;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.dalsaren.humanos.MainApplication;
import com.dalsaren.humanos.R;
import com.dalsaren.humanos.activities.LoginActivity;
import com.dalsaren.humanos.databases.DaoMaster;
import com.dalsaren.humanos.databases.DaoSession;

public class CustomDialog {
    /**
     * Resolved once, when the class is first loaded, from the context held by Contextor, so
     * Contextor must already hold a context by then. The DialogTheme field initializers and every
     * theme branch read their colors through it.
     */
    public static Resources res = Contextor.getInstance().getContext().getResources();

    public enum DialogType {
        ERROR, INFO, WARNING, WARNING_LEARNMORE, SUCCESS, REJECT, DENY,
        APPROVE, CONFIRM, CONFIRM_SAVE, CONFIRM_DELETE
    }

    /**
     * Fills a fresh Builder before show reads any of its fields; show skips it when null, and then
     * every text falls back to the type default.
     */
    public interface DialogConfig {
        void apply(Builder builder);
    }

    /**
     * Lets a caller write onBuildDialog and pass the result wherever a DialogConfig is expected,
     * because apply only forwards to it.
     */
    public interface BuilderListener extends DialogConfig {
        void onBuildDialog(Builder builder);

        default void apply(Builder builder) {
            onBuildDialog(builder);
        }
    }

    /**
     * All callbacks default to no-ops, so a listener overrides only the ones it needs; show wires
     * onOkClick to the left button and onCancelClick to the right.
     */
    public interface DialogListener {
        default void onCancelClick() {}

        default void onCloseClick() {}

        default void onOkClick() {}
    }

    /**
     * Color ints and icon resource for one dialog. The constructor sets the title, message and
     * OK-button text and border colors, plus the icon. The fields left at their initializers give
     * a white OK fill and a white cancel button with dlg_red1 text and border, and theme overrides
     * these per type.
     */
    public static class DialogTheme {
        public int titleColor;
        public int messageColor;
        public int buttonTextColor;
        public int buttonBorderColor;
        public int buttonBgColor = Color.WHITE;
        public int backgroundColor = Color.WHITE;
        public int iconRes = R.drawable.ic_success;
        public int cancelButtonBgColor = Color.WHITE;
        public int cancelButtonTextColor = res.getColor(R.color.dlg_red1);
        public int cancelButtonBorderColor = res.getColor(R.color.dlg_red1);

        public DialogTheme(int titleColor, int messageColor, int iconRes,
                           int buttonTextColor, int buttonBorderColor) {
            this.titleColor = titleColor;
            this.messageColor = messageColor;
            this.iconRes = iconRes;
            this.buttonTextColor = buttonTextColor;
            this.buttonBorderColor = buttonBorderColor;
        }
    }

    /**
     * Holds caller overrides, and each setter returns this for chaining. A null field means the
     * type's default is used, while an empty string is kept as given. The exception is an empty
     * message on an ERROR dialog, which switches show to the session-expired path.
     */
    public static class Builder {
        DialogListener listener;
        String okText;
        String cancelText;
        String title;
        String message;

        public Builder title(String title) {
            this.title = title;
            return this;
        }

        public Builder message(String message) {
            this.message = message;
            return this;
        }

        public Builder okText(String okText) {
            this.okText = okText;
            return this;
        }

        public Builder cancelText(String cancelText) {
            this.cancelText = cancelText;
            return this;
        }

        public Builder listener(DialogListener listener) {
            this.listener = listener;
            return this;
        }
    }

    /**
     * Static and shared by every dialog. show() rewrites it on each call, so it reflects the most
     * recently shown dialog. Each OK click checks its own dialog instead.
     */
    public static boolean err_401 =false;

    /**
     * Returns a new DialogTheme on each call. REJECT and DENY share a red filled OK button, while
     * APPROVE and CONFIRM share a green one. WARNING keeps the white fills, with grey2 OK text and
     * border. Every listed type returns inside its own case.
     */
    public static DialogTheme theme(Context context, DialogType type) {
        switch (type) {
            case ERROR:
                return new DialogTheme(res.getColor(R.color.dlg_red1),
                        res.getColor(R.color.dlg_grey1), R.drawable.ic_error,
                        res.getColor(R.color.dlg_red1), res.getColor(R.color.dlg_red1));
            case INFO:
                return new DialogTheme(res.getColor(R.color.dlg_blue1),
                        res.getColor(R.color.dlg_grey1), R.drawable.ic_info,
                        res.getColor(R.color.dlg_blue1), res.getColor(R.color.dlg_blue1));
            case SUCCESS:
                return new DialogTheme(res.getColor(R.color.dlg_green1),
                        res.getColor(R.color.dlg_grey1), R.drawable.ic_success,
                        res.getColor(R.color.dlg_green1), res.getColor(R.color.dlg_green1));
            case WARNING:
                return new DialogTheme(res.getColor(R.color.dlg_yellow1),
                        res.getColor(R.color.dlg_grey1), R.drawable.ic_warning_dialog,
                        res.getColor(R.color.dlg_grey2), res.getColor(R.color.dlg_grey2));
            // Filled green OK button; the right button, which carries the learn-more text from
            // defaultCancelTitle, is grey on white.
            case WARNING_LEARNMORE:
                DialogTheme learMoreTheme = new DialogTheme(
                        res.getColor(R.color.dlg_yellow1), res.getColor(R.color.dlg_grey1),
                        R.drawable.ic_warning_dialog, Color.WHITE, res.getColor(R.color.dlg_green1));
                learMoreTheme.buttonBgColor = res.getColor(R.color.dlg_green1);
                learMoreTheme.cancelButtonTextColor = res.getColor(R.color.dlg_grey2);
                learMoreTheme.cancelButtonBorderColor = res.getColor(R.color.dlg_grey2);
                return learMoreTheme;
            case REJECT:
            case DENY:
                DialogTheme rejectTheme = new DialogTheme(
                        res.getColor(R.color.dlg_red1), res.getColor(R.color.dlg_grey1),
                        R.drawable.ic_reject, Color.WHITE, res.getColor(R.color.dlg_red2));
                rejectTheme.buttonBgColor = res.getColor(R.color.dlg_red2);
                return rejectTheme;
            case APPROVE:
            case CONFIRM:
                DialogTheme approveTheme = new DialogTheme(
                        res.getColor(R.color.dlg_green1), res.getColor(R.color.dlg_grey1),
                        R.drawable.ic_success, Color.WHITE, res.getColor(R.color.dlg_green1));
                approveTheme.buttonBgColor = res.getColor(R.color.dlg_green1);
                return approveTheme;
            case CONFIRM_SAVE:
                DialogTheme confirmSave = new DialogTheme(
                        res.getColor(R.color.dlg_green2), res.getColor(R.color.dlg_grey1),
                        R.drawable.ic_save, Color.WHITE, res.getColor(R.color.dlg_green1));
                confirmSave.buttonBgColor = res.getColor(R.color.dlg_green1);
                return confirmSave;
            case CONFIRM_DELETE:
                DialogTheme confirmDel = new DialogTheme(
                        Color.BLACK, res.getColor(R.color.dlg_grey1),
                        R.drawable.ic_delete_dialog, Color.WHITE, res.getColor(R.color.dlg_red1));
                confirmDel.buttonBgColor = res.getColor(R.color.dlg_red1);
                return confirmDel;
            default:
                DialogTheme def = new DialogTheme(
                        Color.BLACK, res.getColor(R.color.dlg_grey1),
                        R.drawable.ic_success, res.getColor(R.color.dlg_green1), res.getColor(R.color.dlg_green1));
                def.buttonBgColor = Color.WHITE;
                def.cancelButtonBgColor = Color.WHITE;
                def.cancelButtonTextColor = res.getColor(R.color.dlg_red1);
                def.cancelButtonBorderColor = res.getColor(R.color.dlg_red1);
                return def;
        }
    }

    /**
     * Fallback title, used by show only when the builder title is null.
     */
    public static String defaultTitle(Context context, DialogType type) {
        switch (type) {
            case WARNING_LEARNMORE:
                return context.getString(R.string.label_warning_learnmore_title);
            case ERROR: return context.getString(R.string.label_error_title);
            case INFO: return context.getString(R.string.label_info_title);
            case SUCCESS: return context.getString(R.string.label_success_title);
            case WARNING: return context.getString(R.string.label_warning_title);
            case REJECT: return context.getString(R.string.label_reject_title);
            case DENY: return context.getString(R.string.deny_title);
            case CONFIRM: return context.getString(R.string.confirm_title);
            case APPROVE: return context.getString(R.string.label_approve_title);
            case CONFIRM_SAVE: return context.getString(R.string.label_confirm_save_title);
            case CONFIRM_DELETE: return context.getString(R.string.label_confirm_delete_title);
            default: return "";
        }
    }

    /**
     * DENY and CONFIRM have no case here, so they get an empty message unless the builder supplies
     * one. CONFIRM_SAVE reuses the plain save string.
     */
    public static String defaultMessage(Context context, DialogType type) {
        switch (type) {
            case WARNING_LEARNMORE: return context.getString(R.string.label_warning_learnmore_message);
            case ERROR: return context.getString(R.string.label_error_message);
            case INFO: return context.getString(R.string.label_info_message);
            case SUCCESS: return context.getString(R.string.label_success_message);
            case WARNING: return context.getString(R.string.label_warning_message);
            case REJECT: return context.getString(R.string.label_reject_message);
            case APPROVE: return context.getString(R.string.label_approve_message);
            case CONFIRM_SAVE: return context.getString(R.string.save);
            case CONFIRM_DELETE: return context.getString(R.string.label_confirm_delete_message);
            default: return "";
        }
    }

    public static String defaultOkTitle(Context context, DialogType type) {
        switch (type) {
            case WARNING_LEARNMORE: return context.getString(R.string.label_warning_learnmore_btn_ok);
            case ERROR: return context.getString(R.string.label_error_btn_ok);
            case INFO: return context.getString(R.string.label_info_btn_ok);
            case SUCCESS: return context.getString(R.string.label_success_btn_ok);
            case WARNING: return context.getString(R.string.label_warning_btn_ok);
            case REJECT: return context.getString(R.string.label_reject_btn_ok);
            case DENY: return context.getString(R.string.ok);
            case CONFIRM: return context.getString(R.string.ok);
            case APPROVE: return context.getString(R.string.label_approve_btn_ok);
            case CONFIRM_SAVE: return context.getString(R.string.label_confirm_save_btn_ok);
            case CONFIRM_DELETE: return context.getString(R.string.label_confirm_delete_btn_ok);
            default: return "";
        }
    }

    /**
     * Only types that offer a second choice get text. ERROR, INFO, SUCCESS and WARNING fall
     * through to the empty string, which makes show hide the right button and its spacer.
     */
    public static String defaultCancelTitle(Context context, DialogType type) {
        switch (type) {
            case WARNING_LEARNMORE: return context.getString(R.string.label_warning_learnmore_btn_learnmore);
            case REJECT: return context.getString(R.string.label_reject_btn_cancel);
            case DENY: return context.getString(R.string.cancel);
            case CONFIRM: return context.getString(R.string.cancel);
            case APPROVE: return context.getString(R.string.label_approve_btn_cancel);
            case CONFIRM_SAVE: return context.getString(R.string.label_confirm_save_btn_cancel);
            case CONFIRM_DELETE: return context.getString(R.string.label_confirm_delete_btn_cancel);
            default: return "";
        }
    }

    /**
     * Builds and shows the dialog in one call and returns nothing. The caller reacts only through
     * the listener set on the builder.
     */
    public static void show(Context context, DialogType type, DialogConfig config) {
        final Builder b = new Builder();
        // The config runs before any view exists, so it can only set builder fields, which are
        // read further down.
        if (config != null) config.apply(b);

        final Dialog dialog = new Dialog(context, R.style.AppDialogTheme);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.custom_dialog);
        // With the dialog not cancelable, back presses and outside taps do nothing. Combined with
        // the disabled close icon, the dialog closes only through btnLeft or btnRight.
        dialog.setCancelable(false);

        // Stretches the window to full screen. Its own background draws black at alpha 63 of 255
        // (about 25%), in place of the system dimming cleared here.
        if (dialog.getWindow() != null) {
            dialog.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND);
            dialog.getWindow().getDecorView().setPadding(0, 0, 0, 0);
            dialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.MATCH_PARENT);
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(Color.argb(63, 0, 0, 0)));
        }

        ImageView imgIcon = dialog.findViewById(R.id.imgIcon);
        TextView txtTitle = dialog.findViewById(R.id.txtTitle);
        TextView txtMessage = dialog.findViewById(R.id.txtMessage);
        Button btnLeft = dialog.findViewById(R.id.btnLeft);
        Button btnRight = dialog.findViewById(R.id.btnRight);
        ImageView btnClose = dialog.findViewById(R.id.btnClose);
        Space spaceButton = dialog.findViewById(R.id.spaceButton);

        // Sizes are in sp, the unit setTextSize uses when given a bare number.
        txtTitle.setTextSize(16);
        txtMessage.setTextSize(13);
        btnLeft.setTextSize(13);
        btnRight.setTextSize(13);

        DialogTheme theme = theme(context, type);
        imgIcon.setImageResource(theme.iconRes);
        txtTitle.setTextColor(theme.titleColor);
        txtMessage.setTextColor(theme.messageColor);

        String title = defaultTitle(context, type);
        String msg = defaultMessage(context, type);
        String ok = defaultOkTitle(context, type);
        String cancel = defaultCancelTitle(context, type);

        // A builder value wins only when non-null. For example, with ERROR, title(null) shows
        // label_error_title, but title("") shows an empty title.
        txtTitle.setText(b.title != null ? b.title : title);
        txtMessage.setText(b.message != null ? b.message : msg);

        btnLeft.setText(b.okText != null ? b.okText : ok);
        // The cast relies on the layout giving btnLeft a GradientDrawable background; a 2-pixel
        // stroke and the fill color are set on it directly.
        GradientDrawable leftBg = (GradientDrawable) btnLeft.getBackground();
        leftBg.setStroke(2, theme.buttonBorderColor);
        leftBg.setColor(theme.buttonBgColor);
        btnLeft.setTextColor(theme.buttonTextColor);

        String cancelText = b.cancelText != null ? b.cancelText : cancel;
        // The default methods return "" at worst, so an empty value here hides both the right
        // button and the spacer, leaving the OK button alone.
        if (cancelText == null || cancelText.isEmpty()) {
            btnRight.setVisibility(View.GONE);
            spaceButton.setVisibility(View.GONE);
        } else {
            btnRight.setText(cancelText);
            btnRight.setVisibility(View.VISIBLE);
            GradientDrawable rightBg = (GradientDrawable) btnRight.getBackground();
            rightBg.setStroke(2, theme.cancelButtonBorderColor);
            rightBg.setColor(theme.cancelButtonBgColor);
            btnRight.setTextColor(theme.cancelButtonTextColor);
        }

        // The dialog is dismissed before any callback runs. For a session-expired dialog,
        // onOkClick is skipped and the local data is wiped instead.
        btnLeft.setOnClickListener(v -> {
            dialog.dismiss();
            // Clears the shared flag before the data wipe and navigation, so it is not left set
            // once the user is sent to login.
            if ("".equals(b.message) && type == DialogType.ERROR) {
                err_401 = false;
                clearDataThenLogin(context);
            } else if (b.listener != null) b.listener.onOkClick();
        });

        // Only reachable when cancelText is non-empty, since otherwise the button is GONE.
        btnRight.setOnClickListener(v -> {
            dialog.dismiss();
            if (b.listener != null) b.listener.onCancelClick();
        });

        // The close icon stays visible but takes no taps.
        btnClose.setEnabled(false);

        // An ERROR dialog with an empty message marks an expired session
        if ("".equals(b.message) && type == DialogType.ERROR){
            // The click handler checks this same condition for its own dialog. The builder's OK
            // text and message are overwritten with the session-expired wording from the
            // localized context.
            err_401 = true;
            // Runs after the texts above are set, so these localized strings replace both the
            // default and the builder's OK text and message.
            txtMessage.setText(Utils.getLocalizedContext().getString(R.string.session_expired));
            btnLeft.setText(Utils.getLocalizedContext().getString(R.string.logout));
        }else err_401 = false;

        // Shown only after every view and click handler is set up.
        dialog.show();
    }

    /**
     * Returns without effect for a null context. Otherwise the steps run in order: reset the
     * database tables, clear preferences, clear the Crashlytics user id, rebuild the HTTP service,
     * then start LoginActivity on a cleared task.
     */
    public static void clearDataThenLogin(Context context) {
        if (context == null) return;

        // 1. Clear database
        MainApplication application = (MainApplication) context.getApplicationContext();
        DaoSession daoSession = application.getDaoSession();
        application.getDaoMaster();

        // Dropping and then recreating every table on the same database empties all stored rows
        // while leaving the schema in place for the next login. The true flags let each drop and
        // create skip tables that are already absent or present.
        DaoMaster.dropAllTables(daoSession.getDatabase(), true);
        DaoMaster.createAllTables(daoSession.getDatabase(), true);

        // 2. Clear preferences
        PreferenceManager.getInstance().clearPreference();

        // An empty user id stops later crash reports from being tied to the logged-out user.
        FirebaseCrashlytics.getInstance().setUserId("");

        // 3. Recreate HTTP service
        HttpManager.getInstance().createService();

        // 4. Navigate to LoginActivity
        Intent intent = new Intent(context, LoginActivity.class);
        // NEW_TASK lets a non-Activity context start the activity. Together with it, CLEAR_TASK
        // removes every activity already in the task, so back cannot return to the old screens.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK
                | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        context.startActivity(intent);
        // When the caller is an activity, it is finished as well.
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}

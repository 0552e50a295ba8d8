/*
 * Static helpers that return MaterialDialog builders already set up for common cases: a plain
 * title with an OK button, OK/Cancel prompts, item lists, choice lists, a custom view, and
 * progress indicators. All helpers except openPermissionDialog start from createDefaultBuilder, so
 * every dialog they make shares its positive button colour and white title. The helpers return
 * builders that have not been shown, so a caller can still adjust the builder before calling show
 * or build. Several helpers only fill in fixed arguments and call another helper, so a change to
 * the inner helper also changes the outer ones. openPermissionDialog is different: it builds its
 * own builder, shows it at once, and returns the dialog that is already on screen.
 */
package com.fenmeren.wujike.common.view;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.provider.Settings;
import android.support.annotation.ArrayRes;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.support.v4.content.ContextCompat;
import android.view.View;

import com.fenmeren.wujike.common.R;
import com.fenmeren.wujike.common.utils.code.AppUtils;
import com.fenmeren.wujike.view.material.dialog.DialogAction;
import com.fenmeren.wujike.view.material.dialog.MaterialDialog;

import java.util.Collection;

/**
 * <p>单个对话框工厂 </p><br>
 */
public class DialogFactory {
   

    /**
     * Shared base for every other builder here except openPermissionDialog. It sets the positive
     * button colour from the colour resource, resolved through ContextCompat so that it works on
     * all API levels, and makes the title white. Changing this method changes the look of every
     * dialog built through this class.
     */
    public static MaterialDialog.Builder createDefaultBuilder(@NonNull Context context) {

        return new MaterialDialog.Builder(context)

                .positiveColor(ContextCompat.getColor(context, R.color.vsui_config_color_darkerBlack))
                .titleColor(Color.WHITE);

    }


    /**
     * Takes a literal title and button label instead of resource ids. Only a positive button is
     * set, so there is no negative action, and the callback receives the positive click.
     */
    public static MaterialDialog.Builder createTextBuilder(@NonNull Context context,
                                                           String title,
                                                           String positive,
                                                           boolean cancelable,
                                                           MaterialDialog.ButtonCallback callback) {

        return createDefaultBuilder(context)
                .cancelable(cancelable)
                .title(title)
                .positiveText(positive)
                .onPositive(callback);

    }

    /**
     * Takes a title resource and a fixed OK label. No callback is attached, so pressing OK only
     * closes the dialog.
     */
    public static MaterialDialog.Builder createOkBuilder(@NonNull Context context, @StringRes int resId, boolean cancelable) {
        return createDefaultBuilder(context)
                .cancelable(cancelable)
                .title(resId)
                .positiveText(R.string.vsui_config_ok);
    }

    /**
     * Shortcut for createOkBuilder with cancelable fixed to true, so the user can also close the
     * message without pressing OK.
     */
    public static MaterialDialog.Builder createMessageBuilder(@NonNull Context context, @StringRes int resId) {
        return createOkBuilder(context, resId, true);
    }

    /**
     * Only the positive button gets the callback. Cancel has a label but no handler, and
     * cancelable is never set, so the dialog library's default applies.
     */
    public static MaterialDialog.Builder createOkCancelBuilder(@NonNull Context context, @StringRes int resId, MaterialDialog.ButtonCallback callback) {
        return createDefaultBuilder(context)
                .title(resId)
                .positiveText(R.string.vsui_config_ok)
                .onPositive(callback)
                .negativeText(R.string.vsui_config_cancel);
    }

    /**
     * Button labels come from the ids passed in, not from the fixed OK and Cancel strings. The
     * callback is wired only to the positive button.
     */
    public static MaterialDialog.Builder createListBuilder(@NonNull Context context,
                                                           String title,
                                                           int positiveId,
                                                           int negativeId,
                                                           MaterialDialog.ButtonCallback callback) {

        return createDefaultBuilder(context)
                .title(title)
                .positiveText(positiveId)
                .onPositive(callback)
                .negativeText(negativeId);

    }

    /**
     * Same as createListBuilder but with literal labels, and each button gets its own callback. A
     * null callback leaves that button with no handler.
     */
    public static MaterialDialog.Builder createTwoButtonBuilder(@NonNull Context context,
                                                                String title,
                                                                String positive,
                                                                String negative,
                                                                MaterialDialog.ButtonCallback positiveCallback,
                                                                MaterialDialog.ButtonCallback negativeCallback) {

        return createDefaultBuilder(context)
                .title(title)
                .positiveText(positive)
                .onPositive(positiveCallback)
                .negativeText(negative)
                .onNegative(negativeCallback);

    }

    /**
     * Title and buttons use resource ids, but the content is a literal string. That suits text
     * built at run time, such as a message with values formatted into it.
     */
    public static MaterialDialog.Builder createFullBuilder(@NonNull Context context,
                                                           @StringRes int title,
                                                           String content,
                                                           @StringRes int postive,
                                                           @StringRes int negative,
                                                           boolean blnCancel,
                                                           MaterialDialog.ButtonCallback postiveCallBack,
                                                           MaterialDialog.ButtonCallback negativeCallBack) {

        return createDefaultBuilder(context)
                .cancelable(blnCancel)
                .title(title)
                .content(content)
                .positiveText(postive)
                .onPositive(postiveCallBack)
                .negativeText(negative)
                .onNegative(negativeCallBack);

    }

    /**
     * Same as createFullBuilder except that the content is also a resource id. createPromptBuilder
     * calls this method, so changes here change prompts too.
     */
    public static MaterialDialog.Builder createPositionedBuilder(@NonNull Context context,
                                                                 @StringRes int title,
                                                                 @StringRes int resId,
                                                                 @StringRes int positiveId,
                                                                 @StringRes int negativeId,
                                                                 boolean blnCancel,
                                                                 MaterialDialog.ButtonCallback positiveCallback,
                                                                 MaterialDialog.ButtonCallback negativeCallback) {

        return createDefaultBuilder(context)
                .cancelable(blnCancel)
                .title(title)
                .content(resId)
                .positiveText(positiveId)
                .onPositive(positiveCallback)
                .negativeText(negativeId)
                .onNegative(negativeCallback);

    }

    /**
     * Always passes false to cancelable, whatever the name suggests. Only the positive button has
     * a callback, and the negative button shows the label from textId.
     */
    public static MaterialDialog.Builder createCancelableBuilder(@NonNull Context context,
                                                                 @StringRes int title,
                                                                 @StringRes int positiveId,
                                                                 @StringRes int textId,
                                                                 MaterialDialog.ButtonCallback callback) {
        return createDefaultBuilder(context)
                .cancelable(false)
                .title(title)
                .positiveText(positiveId)
                .onPositive(callback)
                .negativeText(textId);
    }

    /**
     * Like createCancelableBuilder, and it also passes false to cancelable, but cancelCallback is
     * attached to the negative button.
     */
    public static MaterialDialog.Builder createCancelableCallbacksBuilder(@NonNull Context context,
                                                                          @StringRes int title,
                                                                          @StringRes int positiveId,
                                                                          @StringRes int textId,
                                                                          MaterialDialog.ButtonCallback callback,
                                                                          MaterialDialog.ButtonCallback cancelCallback) {

        return createDefaultBuilder(context)
                .cancelable(false)
                .title(title)
                .positiveText(positiveId)
                .onPositive(callback)
                .negativeText(textId)
                .onNegative(cancelCallback);
    }

    /**
     * Calls createPositionedBuilder with the fixed OK and Cancel labels, cancelable set to false,
     * and a null negative callback. As a result, Cancel only closes the dialog, and only
     * positiveCallback carries out an action.
     */
    public static MaterialDialog.Builder createPromptBuilder(@NonNull Context context,
                                                             @StringRes int title,
                                                             @StringRes int resId,
                                                             MaterialDialog.ButtonCallback positiveCallback) {
        return createPositionedBuilder(context, title, resId, R.string.vsui_config_ok, R.string.vsui_config_cancel, false, positiveCallback, null);
    }

    /**
     * There is no title, only body content from resId, with fixed OK and Cancel labels and a
     * separate callback for each button. cancelable is not set.
     */
    public static MaterialDialog.Builder createOkCancelCallbacksBuilder(@NonNull Context context,
                                                                        @StringRes int resId,
                                                                        MaterialDialog.ButtonCallback positiveCallback,
                                                                        MaterialDialog.ButtonCallback negativeCallback) {

        return createDefaultBuilder(context)
                .content(resId)
                .positiveText(R.string.vsui_config_ok)
                .onPositive(positiveCallback)
                .negativeText(R.string.vsui_config_cancel)
                .onNegative(negativeCallback);
    }

    /**
     * The items come from a string array resource. idx and callback are passed unchanged to
     * itemsCallback, and an OK button is added next to the list.
     */
    public static MaterialDialog.Builder createItemsBuilder(@NonNull Context context,
                                                            @ArrayRes int resId,
                                                            int idx,
                                                            MaterialDialog.ListCallback callback) {

        return createDefaultBuilder(context)
                .items(resId)
                .positiveText(R.string.vsui_config_ok)
                .itemsCallback(idx, callback);

    }

    /**
     * Same as createItemsBuilder, but the items come from a collection built at run time. The raw
     * Collection type means the element type is not checked.
     */
    public static MaterialDialog.Builder createCollectionBuilder(@NonNull Context context,
                                                                 Collection collection,
                                                                 int idx,
                                                                 MaterialDialog.ListCallback callback) {

        return createDefaultBuilder(context)
                .items(collection)
                .positiveText(R.string.vsui_config_ok)
                .itemsCallback(idx, callback);

    }

    /**
     * The varargs become the list items, and the choice callback receives the selection. No button
     * text is set, so the dialog has no OK button unless the caller adds one.
     */
    public static MaterialDialog.Builder createChoiceBuilder(@NonNull Context context,
                                                             MaterialDialog.ListChoiceCallback callback,
                                                             CharSequence... selectedCharSequence) {

        return createDefaultBuilder(context)
                .items(selectedCharSequence)
                .choiceCallback(callback);

    }

    /**
     * Same as createChoiceBuilder, with the items taken from an array resource instead of varargs.
     */
    public static MaterialDialog.Builder createArrayChoiceBuilder(@NonNull Context context,
                                                                  @ArrayRes int resId,
                                                                  MaterialDialog.ListChoiceCallback callback) {

        return createDefaultBuilder(context)
                .items(resId)
                .choiceCallback(callback);

    }

    /**
     * Puts the caller's view in the dialog body with padding from the space_10 dimension. The view
     * should not already have a parent, because a dialog body can hold only a view that has none.
     */
    public static MaterialDialog.Builder createViewBuilder(@NonNull Context context, View view, boolean cancelable) {
        return createDefaultBuilder(context)
                .customView(view, false)
                .contentPadding(R.dimen.space_10)
                .cancelable(cancelable);
    }

    /**
     * Differs from createProgressBuilder only in the first progress argument, true here. Both pass
     * 100 and true for the other two arguments.
     */
    public static MaterialDialog.Builder createCircularBuilder(@NonNull Context context) {
        return createDefaultBuilder(context)
                .progress(true, 100, true);
    }

    /**
     * Uses false as the first progress argument, with the same 100 and true as
     * createCircularBuilder.
     */
    public static MaterialDialog.Builder createProgressBuilder(@NonNull Context context) {
        return createDefaultBuilder(context)
                .progress(false, 100, true);
    }

    /**
     * Adds a title from a resource to the createCircularBuilder result. cancelable is left at the
     * library default.
     */
    public static MaterialDialog.Builder createCircularBuilderById(@NonNull Context context,
                                                                   @StringRes int titleId) {

        return createCircularBuilder(context).title(titleId);

    }

    /**
     * Adds a title from a resource to the createProgressBuilder result.
     */
    public static MaterialDialog.Builder createProgressBuilderById(@NonNull Context context,
                                                                   @StringRes int titleId) {

        return createProgressBuilder(context).title(titleId);

    }

    /**
     * cancelable is applied last, on top of the titled circular builder, so the caller decides
     * whether back or an outside tap can close a dialog that may be waiting on work.
     */
    public static MaterialDialog.Builder createCircularBuilderFlagged(@NonNull Context context,
                                                                      @StringRes int title,
                                                                      boolean blnCanCancel) {
        return createCircularBuilderById(context, title)
                .cancelable(blnCanCancel);
    }

    /**
     * Same as createCircularBuilderFlagged, but built on the progress variant.
     */
    public static MaterialDialog.Builder createProgressBuilderFlagged(@NonNull Context context,
                                                                      @StringRes int title,
                                                                      boolean blnCanCancel) {
        return createProgressBuilderById(context, title).cancelable(blnCanCancel);
    }

    /**
     * Does not start from createDefaultBuilder, so only the positive colour is set and the title
     * keeps the library's colour. The dialog is shown before it is returned, so callers get a
     * dialog that is already visible and must not show it again.
     */
    public static MaterialDialog openPermissionDialog(final Context context, @StringRes final int showRes) {
        return new MaterialDialog.Builder(context)
                .title(R.string.vsui_dialog_permissions_tip)
                .content(showRes)
                .positiveText(R.string.vsui_tool_setting)
                .positiveColor(ContextCompat.getColor(context, R.color.vsui_config_color_darkerBlack))
                .negativeText(R.string.vsui_config_cancel)
                .onPositive(new MaterialDialog.ButtonCallback() {
                    @Override
                    public void onPositive(@NonNull MaterialDialog dialog, @NonNull DialogAction which) {
                        // Opens the system screen with this app's details, where the user can
                        // grant permissions by hand.
                        Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                        // Android requires this flag when an activity is started from a context
                        // that is not an Activity, such as the application context. Without it,
                        // startActivity would throw.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // Builds a package URI for this app's own package name, which the details
                        // screen needs in order to know which app to show.
                        Uri uri = Uri.fromParts("package", AppUtils.getAppPackageName(), null);
                        intent.setData(uri);
                        context.startActivity(intent);
                    }
                })
                .show();
    }
}

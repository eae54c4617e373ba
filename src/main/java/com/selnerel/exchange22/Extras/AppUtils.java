/*
 * Groups small UI helpers with static access to the selected sport key. The instance methods build
 * a spinner dialog and short or long toasts. The static helpers shorten names, show a popup tip
 * and open WebViewActivity, and they read GlobalVariables' session and instance, so
 * GlobalVariables.onCreate must have run first.
 */
package com.selnerel.exchange22.Extras;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

public class AppUtils {

    /**
     * The dialog is not cancelable, so back presses and outside touches leave it up and the caller
     * must dismiss it. The transparent window background leaves only the spinner visible.
     */
    public Dialog getProgressDialog(Context context) {
        Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(new ProgressBar(context));
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        dialog.setCancelable(false);
        return dialog;
    }

    public void showToast(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_SHORT).show();
    }

    public void showToastWhite(Context context, String message) {
        Toast.makeText(context, message, Toast.LENGTH_LONG).show();
    }

    public static String getMultiSportsKey() {
        return GlobalVariables.session.getMultiSportsKey();
    }

    public static void saveSportsKey(String key) {
        // Writes the saved preference and the in-memory sport_type together, so both reads give
        // the same key.
        GlobalVariables.session.setMultiSportsKey(key);
        GlobalVariables.sport_type = key;
    }

    // "Virat Kohli" -> "V Kohli"
    public static String getShortName(String name) {
        if (name == null) {
            return "";
        }
        String[] parts = name.trim().split("\\s+");
        // One word, or an empty or blank name, is returned trimmed, because splitting an empty
        // string gives one empty part. "A B C" gives "A C", since middle words are dropped.
        if (parts.length < 2) {
            return name.trim();
        }
        return parts[0].charAt(0) + " " + parts[parts.length - 1];
    }

    public static void showToolTip(Context context, View anchor, String text) {
        TextView textView = new TextView(context);
        textView.setText(text);
        textView.setTextColor(Color.WHITE);
        textView.setBackgroundColor(Color.DKGRAY);
        textView.setPadding(20, 10, 20, 10);
        PopupWindow popupWindow = new PopupWindow(textView, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAsDropDown(anchor);
    }

    public static void openWebViewActivity(String title, String url) {
        Context context = GlobalVariables.getInstance();
        // The application context is not an activity, so FLAG_ACTIVITY_NEW_TASK is needed to start
        // one from it. The extra keys match the ones WebViewActivity reads.
        context.startActivity(new Intent(context, WebViewActivity.class)
                .putExtra("title", title)
                .putExtra("url", url)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}

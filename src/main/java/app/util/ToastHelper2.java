/*
 * Shows a long, centered toast that uses the layout tool_layout_toast with the text placed in
 * tv_toast.
 */
package app.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.Utils;

import dalralia.jinhe.tool.R;

public class ToastHelper2 extends Toast {


    public static void show(String text) {
        // Inflates with a null parent, so the layout's root parameters are not applied until
        // ToastUtils shows the view.
        LayoutInflater inflater = LayoutInflater.from(Utils.getApp());
        View view = inflater.inflate(R.layout.tool_layout_toast, null);
        TextView textView = view.findViewById(R.id.tv_toast);
        textView.setText(text);
        // The custom view is handed to ToastUtils, so this class never shows itself as a Toast.
        ToastUtils.make().setGravity(Gravity.CENTER, 0, 0).setDurationIsLong(true).show(view);
    }

    protected ToastHelper2() {
        super(null);
    }

}

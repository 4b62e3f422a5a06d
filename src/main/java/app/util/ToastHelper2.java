package app.util;

import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.blankj.utilcode.util.ToastUtils;
import com.blankj.utilcode.util.z_2;

import dalralia.jinhe.tool.R;

public class ToastHelper2 extends Toast {


    public static void show(String text) {
        LayoutInflater inflater = LayoutInflater.from(z_2.a());
        View view = inflater.inflate(R.layout.tool_layout_toast, null);
        TextView tv_define = view.findViewById(R.id.tv_toast);
        tv_define.setText(text);
        ToastUtils.n().q(Gravity.CENTER, 0, 0).p(true).r(view);
    }

    protected ToastHelper2() {
        super(null);
    }

}

/*
 * Limits an edit text to digits and at most six characters, and reports every text change to a
 * single listener. The length filter caps the text at six characters. onCodeFinished therefore
 * fires when the text reaches exactly six, including when a longer paste is cut down to six.
 */
package dalralia.jinhe.ui.verify;

import android.content.Context;
import android.text.Editable;
import android.text.InputFilter;
import android.text.InputType;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatEditText;

/**
 * 验证码输入框: 6 位数字, 每次输入回调 onCodeChanged, 输满 6 位回调 onCodeFinished
 */
public class ViewVerifyCode extends AppCompatEditText {
    private static final int CODE_LENGTH = 6;
    private OnCodeFinishListener onCodeFinishListener;

    public ViewVerifyCode(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setInputType(InputType.TYPE_CLASS_NUMBER);
        setFilters(new InputFilter[]{new InputFilter.LengthFilter(CODE_LENGTH)});
        addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // With no listener set, both callbacks are skipped. Text entered before
                // setOnCodeFinishListener is never reported afterwards.
                if (onCodeFinishListener == null) return;
                onCodeFinishListener.onCodeChanged(ViewVerifyCode.this, s.toString());
                if (s.length() == CODE_LENGTH) {
                    onCodeFinishListener.onCodeFinished(ViewVerifyCode.this, s.toString());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
    }

    public void setOnCodeFinishListener(OnCodeFinishListener onCodeFinishListener) {
        this.onCodeFinishListener = onCodeFinishListener;
    }

    /**
     * Returns an empty string rather than null when the view has no text.
     */
    public String getResult() {
        return getText() == null ? "" : getText().toString();
    }

    public interface OnCodeFinishListener {
        void onCodeChanged(View view, String content);

        void onCodeFinished(View view, String content);
    }
}

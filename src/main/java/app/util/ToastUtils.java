/*
 * Shows short, centered toasts with a custom layout, with the text built by String.format. On
 * Android P and above, each call builds a new Toast. Below P, one ToastHolder is kept through a
 * weak reference and reused, with its text and duration updated on each call. Both paths try to
 * replace the toast's internal handler with ToastCompat.HandlerWrapper, which swallows exceptions
 * raised while the toast's messages are dispatched. If the reflected fields are unavailable, the
 * toast is shown without the wrapper.
 */
package app.util;

import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.cydalin.common.R;

import java.lang.ref.WeakReference;
import java.lang.reflect.Field;

/**
 * 消息提示工具
 *
 */
public class ToastUtils {
    /**
     * Toast 缓存
     */
    public static WeakReference<ToastHolder> cachedToast;

    /**
     * 显示Toast
     * @param context Context
     * @param stringId ID
     */
    public static void showToastRes(Context context, int stringId) {
        // Resolves the string with the caller's context but shows it with the application context;
        // passing the string as a "%s" argument keeps any '%' in it literal.
        showFormattedToast(context.getApplicationContext(), Toast.LENGTH_SHORT, "%s", context.getString(stringId));
    }

    /**
     * 显示Toast
     * @param context Context
     * @param text 文本
     */
    public static void showToastText(Context context, String text) {
        showFormattedToast(context.getApplicationContext(), Toast.LENGTH_SHORT, "%s", text);
    }

    /**
     * 显示格式化后的 Toast。
     *
     * @param desc Context
     * @param duration 时长
     * @param format 格式字符串
     * @param args 格式参数
     */
    public static void showFormattedToast(Context desc, int duration, String format, Object... args) {
        String text;
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
            // The text always goes through String.format; showToastText passes its text as an
            // argument, so only a format string passed here directly needs "%%" for a literal '%'.
            text = String.format(format, args);
            // On this path a fresh toast is built for each call, and nothing is cached.
            Toast toast = new Toast(desc);
            View layout = LayoutInflater.from(desc).inflate(R.layout.layout_common_toast, null);
            TextView tv = layout.findViewById(R.id.toast_txt);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);

            // tnField and handlerField are null when the reflection lookup in ToastCompat failed;
            // the handler is then left as it is and the toast still shows.
            Field tnField = ToastCompat.tnField;
            if (tnField != null) {
                try {
                    Object tn = tnField.get(toast);
                    Field mHandlerField = ToastCompat.handlerField;
                    if (mHandlerField != null) {
                        // The existing handler is wrapped, not discarded: HandlerWrapper forwards
                        // each message to it and drops any exception raised during dispatch.
                        Handler handler = (Handler) mHandlerField.get(tn);
                        mHandlerField.set(tn, new ToastCompat.HandlerWrapper(handler));
                    }
                } catch (Exception e) {
                    // 静默失败，不影响业务
                }
            }
            // Applies the caller's duration, replacing the LENGTH_SHORT set above.
            toast.setDuration(duration);
            // tv is null if the inflated layout has no toast_txt view; the toast is then shown
            // without its text being set.
            if (tv != null) {
                tv.setText(text);
            }
            toast.show();
        } else {
            ToastHolder holder = null;
            // The cached holder may have been garbage-collected, in which case get returns null
            // and a new holder is built.
            WeakReference<ToastHolder> weakRef = cachedToast;
            if (weakRef != null) {
                holder = weakRef.get();
            }
            text = String.format(format, args);
            if (holder == null) {
                // A holder is built only when the cache is empty, so a reused holder keeps the
                // context of the call that created it, and desc is ignored on later calls.
                holder = new ToastHolder(desc);
                Toast toast = holder.toast;
                if (toast != null) {
                    toast.setDuration(duration);
                }
                if (holder.messageView != null) {
                    holder.messageView.setText(format);
                }
                // Only a weak reference is stored, so the cache alone does not keep the holder
                // alive.
                cachedToast = new WeakReference<>(holder);
            }
            // Each call updates the text and the duration on the reused holder.
            holder.setMessage(text);
            Toast toast = holder.toast;
            if (toast != null) {
                toast.setDuration(duration);
                toast.show();
            }
        }
    }

    /**
     * 用于管理可复用的自定义样式 Toast，包含视图和逻辑封装。
     */
    public static class ToastHolder {
        /**
         * Toast
         */
        public Toast toast;
        /**
         * 内容文本
         */
        public TextView messageView;

        /**
         * 初始化 ToastHolder：构建自定义布局、设置位置与时长，并包装句柄防止异常。
         *
         * @param desc Context
         */
        public ToastHolder(Context desc) {
            // Sets up the same layout, gravity and handler wrapping as the P-and-above path, but
            // once per holder rather than once per call.
            toast = new Toast(desc);
            View layout = LayoutInflater.from(desc).inflate(R.layout.layout_common_toast, null);
            messageView = layout.findViewById(R.id.toast_txt);
            toast.setGravity(Gravity.CENTER, 0, 0);
            toast.setDuration(Toast.LENGTH_SHORT);
            toast.setView(layout);

            Field tnField = ToastCompat.tnField;
            if (tnField != null) {
                try {
                    Object tn = tnField.get(toast);
                    Field mHandlerField = ToastCompat.handlerField;
                    if (mHandlerField != null) {
                        Handler handler = (Handler) mHandlerField.get(tn);
                        mHandlerField.set(tn, new ToastCompat.HandlerWrapper(handler));
                    }
                } catch (Exception e) {
                    // 静默失败，不影响业务
                }
            }


        }

        /**
         * 设置 Toast 显示内容。
         *
         * @param message String
         */
        public void setMessage(String message) {
            // Does nothing when the inflated layout has no toast_txt view.
            if (messageView != null) {
                messageView.setText(message);
            }
        }
    }
}

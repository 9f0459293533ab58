package app.util;

import android.os.Handler;
import android.os.Message;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Toast 的兼容性处理工具类
 * 通过反射获取 Toast 内部 TN 的 mHandler，以便替换为可拦截异常的 Handler。
 *
 */
public class ToastCompat {
    public static Field tnField;
    public static Field handlerField;

    static {
        // Each field is looked up once. On any failure it stays null, and callers skip the handler
        // swap.
        Field tnTemp = null;
        Field handlerTemp = null;
        try {
            tnTemp = Toast.class.getDeclaredField("mTN");
            tnTemp.setAccessible(true);
            handlerTemp = tnTemp.getType().getDeclaredField("mHandler");
            handlerTemp.setAccessible(true);
        } catch (Exception e) {
            // 反射失败时静默忽略
        }
        tnField = tnTemp;
        handlerField = handlerTemp;
    }

    /**
     * 包装过的 Handler，拦截消息分发过程中抛出的异常。
     */
    public static class HandlerWrapper extends Handler {
        public Handler wrappedHandler;

        /**
         * 构造函数，将原始 Handler 包装为可捕获异常的代理 Handler
         *
         * @param originalHandler 原始的系统 Handler（ToastTN.mHandler）
         */
        public HandlerWrapper(Handler originalHandler) {
            // The no-argument Handler constructor binds to the calling thread's looper, so the
            // wrapper must be built on a thread that has one.
            wrappedHandler = originalHandler;
        }

        @Override
        public void dispatchMessage(Message msg) {
            // Exceptions thrown while a toast message is delivered are dropped instead of
            // propagating to the looper.
            try {
                super.dispatchMessage(msg); // 使用自身分发，配合 handleMessage 中的 wrappedHandler 调用
            } catch (Exception e) {
                // 忽略分发过程中的异常
            }
        }

        @Override
        public void handleMessage(Message msg) {
            // Posted Runnables run in the wrapper's own dispatch; other messages go to the
            // original handler's handleMessage.
            wrappedHandler.handleMessage(msg); // 交由原始 Handler 处理
        }
    }
}

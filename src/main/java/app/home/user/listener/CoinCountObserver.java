/*
 * Observes a coin balance and, for a logged-in user, writes it into the header's coin text as the
 * balance label followed by the whole-number count.
 */
package app.home.user.listener;

import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydalin.aigc.pages.home2.fragment.UserFragment;

import app.home.mine.listeners.MinePage;
import androidx.lifecycle.Observer;
import com.cydalin.aigc.R;

public final class CoinCountObserver implements Observer {
    public final UserFragment fragment;

    public CoinCountObserver(UserFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public final void onChanged(Object obj) {
        UserFragment fragment = this.fragment;
        Double d = (Double) obj;
        UserFragment.Companion companion = UserFragment.Companion;
        if (WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            MinePage adapter = fragment.getAdapter();
            // The int cast truncates toward zero, so 12.9 coins show as 12. A null value would
            // throw while unboxing.
            int coinCount = (int) d.doubleValue();
            MinePage.HeaderHolder headerHolder = adapter.headerHolder;
            // Without a header holder the value is dropped, and a later change is needed to show
            // it.
            if (headerHolder != null) {
                headerHolder.binding.tvCoins.setText(headerHolder.context.getString(R.string.str_balance_label) + coinCount);
            }
        }
    }

}

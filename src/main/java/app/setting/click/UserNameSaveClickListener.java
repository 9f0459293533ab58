/*
 * Saves an edited nickname from the user page. After ClickThrottle accepts the tap and the
 * UserPage_name_editSave event is recorded, the text from the edit field is checked. Empty text
 * shows a toast and stops, as does text identical to the comparison nickname. Anything else turns
 * on the loading state and enqueues AccountApi.updateAccountInfo with a {"nickname": ...} body.
 * The result is handled by UserInfoUpdateCallback, which receives the new nickname, and this
 * listener does nothing further.
 */
package app.setting.click;

import android.view.View;

import com.google.gson.JsonObject;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydalin.aigc.R;
import com.cydalin.aigc.pages.setting.UserInfoActivity;

import app.billing.UserInfoRepository;
import app.billing.UserInfoUpdateCallback;
import app.databinding.EditFieldBinding;
import app.net.api.AccountApi;
import app.util.ClickThrottle;
import app.util.ToastUtils;
import kotlin.jvm.internal.Intrinsics;

import java.util.Objects;

import org.json.JSONException;

public final class UserNameSaveClickListener implements View.OnClickListener {
    public UserNameSaveClickListener(EditFieldBinding editFieldBinding, UserInfoActivity userInfoActivity, String defaultNick) {
        this.binding = editFieldBinding;
        this.activity = userInfoActivity;
        this.defaultNick = defaultNick;
    }

    public final EditFieldBinding binding;
    public final UserInfoActivity activity;
    /**
     * Nickname the input is compared against; the listener never changes it.
     */
    public final String defaultNick;

    @Override
    public final void onClick(View view) {
        EditFieldBinding editFieldBinding = binding;
        UserInfoActivity userInfoActivity = activity;
        String defaultNickname = defaultNick;
        int defaultId = UserInfoActivity.DEFAULT_ID;
        Intrinsics.checkNotNullParameter(editFieldBinding, "$this_apply");
        Intrinsics.checkNotNullParameter(userInfoActivity, "this$0");
        Intrinsics.checkNotNullParameter(defaultNickname, "$defaultNick");
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        Intrinsics.checkNotNullParameter("UserPage_name_editSave", "eventName");
        try {
            // keeps the checked JSONException catch below legal
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("UserPage_name_editSave");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // String.valueOf yields "null" for a null Editable, so the checks below always get a
        // non-null string.
        String nickname = String.valueOf(editFieldBinding.editText.getText());
        if (nickname.length() == 0) {
            ToastUtils.showToastRes(userInfoActivity, R.string.nickname_not_null);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else if (!(nickname.length() == 0) && !(defaultNickname.length() == 0) && Intrinsics.areEqual(nickname, defaultNickname)) {
            ToastUtils.showToastRes(userInfoActivity, R.string.nickname_no_change);
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        } else {
            // Loading is switched on before the repository is consulted, so it is shown even if
            // userService turns out to be null.
            userInfoActivity.showLoading(true);
            UserInfoRepository userInfoRepository = UserInfoRepository.Companion.getInstance();
            Objects.requireNonNull(userInfoRepository);
            Intrinsics.checkNotNullParameter(nickname, "nickname");
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("nickname", nickname);
            AccountApi accountApi = userInfoRepository.userService;
            if (accountApi != null) {
                // The nickname and the "updateUserInfo" tag are handed to the callback, and the
                // request runs asynchronously.
                accountApi.updateAccountInfo(jsonObject).enqueue(new UserInfoUpdateCallback(nickname, "updateUserInfo"));
            }
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
        }
    }
}

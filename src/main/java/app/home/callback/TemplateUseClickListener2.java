/*
 * Handles the use button of a template preview. It reports the tap with the template id and sends
 * logged-out users to login. For logged-in users with a positive balance, it builds a PaintConfig
 * from the template and opens the share screen through ARouter. The style display name comes from
 * the shared PaintResourceManager resource list, with a string resource as the fallback. With a
 * zero or negative balance, it shows a toast and asks BillingManager to sync billing info instead.
 */
package app.home.callback;

import android.view.View;

import com.alibaba.android.arouter.launcher.ARouter;
import com.sensorsdata.analytics.android.autotrack.aop.SensorsDataAutoTrackHelper;
import com.sensorsdata.analytics.android.sdk.SensorsDataAPI;
import com.cydelor.moblie.cydalin.login.WsLoginCenterLauncher;
import com.cydalin.aigc.pages.home2.ResPreviewActivity;
import com.cydalin.aigc.pages.home2.fragment.home.network.PaintResourceManager;
import com.cydalin.common.login.LoginManager;
import com.cydalin.process.PaintConfig;
import com.cydalin.process.bean.ICPaint;
import com.cydalin.process.bean.PaintGroup;
import com.cydalin.process.bean.PaintResource;

import app.billing.BillingManager;
import app.util.ClickThrottle;
import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;
import java.util.ListIterator;
import java.util.NoSuchElementException;

import org.json.JSONException;
import org.json.JSONObject;
import com.cydalin.aigc.R;

public final class TemplateUseClickListener2 implements View.OnClickListener {

    public final ResPreviewActivity activity;
    /**
     * Template whose id, prompt, ratio, style and generation settings feed both the analytics
     * event and the PaintConfig.
     */
    public final ICPaint paint;

    public TemplateUseClickListener2(ResPreviewActivity activity, ICPaint iCPaint) {
        this.activity = activity;
        this.paint = iCPaint;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        ResPreviewActivity resPreviewActivity = this.activity;
        ICPaint iCPaint2 = this.paint;
        int i2 = ResPreviewActivity.defaultId;
        Intrinsics.checkNotNullParameter(resPreviewActivity, "this$0");
        Intrinsics.checkNotNullParameter(iCPaint2, "$data");
        // When ClickThrottle.tryClick refuses the tap, only the click report runs: there is no
        // event, login or navigation.
        if (!ClickThrottle.tryClick()) {
            SensorsDataAutoTrackHelper.trackViewOnClick(view);
            return;
        }
        JSONObject jSONObject = new JSONObject();
        try {
            jSONObject.put("templateid", iCPaint2.getResId());
        } catch (JSONException e) {
            // JSONObject.put declares a checked JSONException. sneakyThrow rethrows it unchanged
            // as an unchecked throw, and its return value is never reached.
            throw sneakyThrow(e);
        }
        Intrinsics.checkNotNullParameter("TemplatePage_TextUse", "eventName");
        Intrinsics.checkNotNullParameter(jSONObject, "properties");
        try {
            // makes the checked catch below legal
            if (false) {
                throw (JSONException) null;
            }
            SensorsDataAPI.sharedInstance().track("TemplatePage_TextUse", jSONObject);
        } catch (JSONException e2) {
            e2.printStackTrace();
        }
        // Logged-out users only get the login flow; the balance and the template are not touched
        // on this path.
        if (!WsLoginCenterLauncher.Companion.getInstance().isLogin()) {
            LoginManager loginManager = LoginManager.Companion.getInstance();
            loginManager.login(resPreviewActivity);
        } else {
            BillingManager billingManager = BillingManager.INSTANCE;
            Object d = billingManager.getBalance().getValue();
            // A null balance value throws here rather than being treated as zero.
            Intrinsics.checkNotNull(d);
            // Only a strictly positive balance proceeds: 0.0 goes to the toast branch, while 0.5
            // builds the config.
            if (((Number) d).doubleValue() > 0.0d) {
                PaintResourceManager paintResourceManager = PaintResourceManager.INSTANCE;
                PaintResource paintResource = PaintResourceManager.paintResource;
                // str ends up as the display name of the template's style. It stays null when the
                // resource, group list, matching style or its name is absent.
                String str = null;
                if (paintResource != null) {
                    Iterable<PaintGroup> groupList = paintResource.getGroupList();
                    if (groupList != null) {
                        Iterator<PaintGroup> it = groupList.iterator();
                        PaintGroup paintGroup;
                        // Finds the first group named text2image. If the list has none,
                        // NoSuchElementException is thrown and the rest of the click is skipped.
                        while (true) {
                            if (!it.hasNext()) {
                                throw new NoSuchElementException("Collection contains no element matching the predicate.");
                            }
                            paintGroup = it.next();
                            if (Intrinsics.areEqual(paintGroup.getGroupName(), "text2image")) {
                                break;
                            }
                        }
                        List<ICPaint> resourceList = paintGroup.getResourceList();
                        String localShowName = null;
                        if (resourceList != null) {
                            // Starting the iterator at size walks the list backward, so when ids
                            // repeat the later entry wins.
                            ListIterator<ICPaint> listIterator = resourceList.listIterator(resourceList.size());
                            ICPaint iCPaint4 = null;
                            // last resource whose id matches the template's style
                            while (listIterator.hasPrevious()) {
                                ICPaint previous = listIterator.previous();
                                int resId = previous.getResId();
                                Integer styleResId = iCPaint2.getStyleResId();
                                // A template without a style id never matches, which leaves
                                // localShowName null.
                                if (styleResId != null && resId == styleResId.intValue()) {
                                    iCPaint4 = previous;
                                    break;
                                }
                            }
                            if (iCPaint4 != null) {
                                localShowName = iCPaint4.getLocalShowName();
                            }
                        }
                        if (localShowName != null) {
                            str = localShowName;
                        }
                    }
                }
                // Null template fields get defaults: an empty prompt here, ratio 1:1, and, in the
                // constructor below, creativity 0.75 and model 3.
                String prompt = iCPaint2.getPrompt();
                if (prompt == null) {
                    prompt = "";
                }
                String ratio = iCPaint2.getRatio();
                if (ratio == null) {
                    ratio = "1:1";
                }
                float textStrength = iCPaint2.getTextStrength();
                // When no style name was found, the localized prefill text from resources is used
                // instead.
                if (str == null) {
                    // R.string.str_pre_fill_temp
                    str = resPreviewActivity.getResources().getString(R.string.str_pre_fill_temp);
                    Intrinsics.checkNotNullExpressionValue(str, "resources.getString(R.string.str_pre_fill_temp)");
                }
                Integer model = iCPaint2.getModel();
                // Prompt, ratio, creativity, text strength, model, sample index, steps, display
                // name and negative prompt come from the template or its defaults; the other
                // arguments are fixed literals.
                PaintConfig paintConfig = new PaintConfig(prompt, "", "", Float.valueOf(iCPaint2.getCreativity() != null ? iCPaint2.getCreativity().floatValue() : 0.75f), ratio, Float.valueOf(textStrength), Integer.valueOf(model != null ? model.intValue() : 3), iCPaint2.getSampleIndex(), iCPaint2.getSteps(), 1, "", str, iCPaint2.getNegativePrompt(), false, 1, false, null, true);
                // The config travels as a parcelable extra, and from names this preview route.
                ARouter.getInstance().build("/share/ShareActivity").withString("from", "/home/ResPreviewActivity")
                        .withParcelable("process_config", paintConfig).navigation(resPreviewActivity);
            } else {
                // ToastRunnable is posted to the UI thread, then a billing sync is requested with
                // a null first argument and 1.
                resPreviewActivity.runOnUiThread(ToastRunnable.INSTANCE);
                billingManager.syncBillingInfo(null, 1);
            }
        }
        // Reached after the login path and after both balance branches, so each non-throttled tap
        // that does not throw is reported once.
        SensorsDataAutoTrackHelper.trackViewOnClick(view);
    }

    // Rethrows a checked exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast to the inferred type parameter is erased at runtime, so the checked exception
        // escapes without a throws clause.
        throw (T) thrown;
    }
}

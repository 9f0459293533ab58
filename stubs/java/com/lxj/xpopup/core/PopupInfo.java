// Stand-in for XPopup's PopupInfo (XPopup is not served on Maven Central): the options the stand-in
// popups honour. enableDrag and isDestroyOnDismiss are accepted; the stand-in has no drag and a
// dismissed popup can be shown again.
package com.lxj.xpopup.core;

import com.lxj.xpopup.enums.PopupPosition;
import com.lxj.xpopup.interfaces.XPopupCallback;

public class PopupInfo {
    public Boolean isDismissOnBackPressed = true;
    public Boolean isDismissOnTouchOutside = true;
    public Boolean hasShadowBg = true;
    public boolean enableDrag = true;
    public boolean isDestroyOnDismiss = false;
    public XPopupCallback xPopupCallback;
    public PopupPosition popupPosition;
}

// Stand-in for XPopup's PopupPosition (XPopup is not served on Maven Central).
package com.lxj.xpopup.enums;

public enum PopupPosition {
    Left, Right, Top, Bottom
}

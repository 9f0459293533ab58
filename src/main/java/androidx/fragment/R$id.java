/*
 * Holds three int identifiers named as view tags, each assigned once in the static block when the
 * class loads, so none are compile-time constants.
 */
package androidx.fragment;

public final class R$id {
    public static final int fragment_container_view_tag;
    public static final int special_effects_controller_view_tag;
    public static final int visible_removing_fragment_view_tag;
    
    
    
    static {
	     special_effects_controller_view_tag   =    0x7f0a039a;
	     visible_removing_fragment_view_tag    =    0x7f0a04a1;
	    fragment_container_view_tag    =    0x7f0a01b5;
    }
}

/*
 * Holds int identifiers for fragment open, close and fade animators, each an enter and exit pair,
 * all set once when the class loads.
 */
package androidx.fragment;

public final class R$animator {
    public static final int fragment_close_enter;
    public static final int fragment_close_exit;
    public static final int fragment_fade_enter;
    public static final int fragment_fade_exit;

    public static final int fragment_open_enter;
    public static final int fragment_open_exit;

    
    static {
    	 // Set here rather than at declaration, so these finals are not compile-time constants and
    	 // cannot serve as switch case labels.
    	 fragment_open_enter = 0x7f020012;
    	 fragment_open_exit = 0x7f020013;
		 fragment_close_enter    =  0x7f02000e;
	     fragment_close_exit    =  0x7f02000f;
	     fragment_fade_enter  = 	0x7f020010;
	     fragment_fade_exit     =       0x7f020011;
    }
}

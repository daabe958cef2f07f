/*
 * Stand-in for the support library's ViewPager page listener, under its shrunk name.
 */
package android.support.v4.view;

public interface bx {
	/** Scrolled to position, by offset of a page. */
	void a(int position, float offset);

	/** Page position selected. */
	void a(int position);

	/** Scroll state changed. */
	void b(int state);
}

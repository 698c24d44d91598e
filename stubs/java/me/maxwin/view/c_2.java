// Stand-in for the pull-to-refresh list library's listener interface (me.maxwin.view.c_2): a()
// asks for a refresh, b() for the next page, as XListView's callers use them.
package me.maxwin.view;

public interface c_2 {
	void a();

	void b();
}

// Stand-in for the page of a paged listing in Google's API client core (obfuscated here as
// q3.a_2.l_2), as the Google Photos client gives it: h() the number of items in the page, i() the
// items, j() whether another page follows, e(pageSize) that next page.
package q3.a_2;

import app.daterange.Settings;

public abstract class l_2 {

    public abstract int h();

    public abstract Iterable<Settings> i();

    public abstract boolean j();

    public abstract l_2 e(int pageSize);
}

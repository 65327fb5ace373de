// Stand-in for Moxy (com.arello-mobile:moxy) at the API of the committed generated sources: no served
// version matches it. Marks an interface as a view that a presenter drives.
package com.arellomobile.mvp;

public interface MvpView {
}

// Stand-in for LoadSir's page-state Callback (com.kingja.loadsir, not served): one state of a page
// (loading, empty, error, ...) and the layout that shows it.
package com.kingja.loadsir.callback;

public abstract class Callback {

    protected abstract int onCreateView();
}

// Replacement for SmartRefreshLayout 1.x's RefreshFooter (com.scwang.smartrefresh.layout), written
// for this project from its callers: the project only names the type in listener callbacks and
// never sets a footer, so it has no members here.
package com.scwang.smartrefresh.layout.api;

public interface RefreshFooter {
}

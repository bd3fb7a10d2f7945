// Stand-in for SmartRefreshLayout 1.x (com.scwang.smartrefresh.layout.constant): refresh states and header styles.
package com.scwang.smartrefresh.layout.constant

enum class RefreshState { None, PullDownToRefresh, ReleaseToRefresh, Refreshing, RefreshFinish }

enum class SpinnerStyle { Translate, Scale, FixedBehind }

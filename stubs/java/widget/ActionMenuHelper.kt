// Stand-in for appcompat's action-menu presenter internals (appcompat 1.3.1 keeps them
// package-private): the presenter's menu, its callback and the sub-menu it opened last.
package widget

import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter

class ActionMenuHelper(var menu: MenuBuilder?, var callback: MenuPresenter.Callback?) {
    var openSubMenuId: Int = 0
}

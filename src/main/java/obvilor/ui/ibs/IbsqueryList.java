/*
 * Saved-query list opened beside a search dialog. Both the list filter and new records use the app
 * of the main window behind the sibling searchWnd and the current user id, and new queries start
 * as neither default nor public.
 */
package obvilor.ui.ibs;

import obvilor.domain.ibs.Ibsquery;
import obvilor.system.ui.CommonListWindow;
import obvilor.system.ui.SearchMoreDialog;

/**
 * 表(ibsquery)[查询定义(用户定义查询条件)]的查询和列表界面类
 */
public class IbsqueryList extends CommonListWindow {
	public IbsqueryList() {
		super();
	}

	public void onCreate() throws Exception {
		SearchMoreDialog searchwnd = (SearchMoreDialog)this.getParent().getFellow("searchWnd");
		String app = searchwnd.getMainWnd().getApp();
		String userid = getUserInfo().getUserid();
		// The filter is set before super.onCreate runs, so the list only covers this app and this
		// user.
		this.setQueryString("app='" + app + "' and userid='" + userid + "'");
		super.onCreate();
	}

	public boolean addNew() throws Exception {
		SearchMoreDialog searchwnd = (SearchMoreDialog)this.getParent().getFellow("searchWnd");
		String app = searchwnd.getMainWnd().getApp();

		Ibsquery curobj = new Ibsquery();
		curobj.setApp(app);
		curobj.setUserid(getUserInfo().getUserid());
		curobj.setIsdefault("否");
		curobj.setIspublic("否");

		mainObject = curobj;

		return true;
	}
}

/*
 * Manages permission groups. Deleting a group also calls deleteAllChild for three relation names.
 * Application authorizations are saved, found and removed straight through the base DAO rather
 * than through the inherited save and delete.
 */
package obvilor.business.user;

import obvilor.domain.user.Ibsappauth;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 * 权限组(Ibsgroups)及其应用授权
 */
public class IbsgroupsImpl extends IBOBaseImpl implements IbsgroupsSrv {

	//删除权限组及其用户、访问地点和应用授权
	public void delete(Object obj) throws Exception {
		// The group itself goes first. An exception at any step skips the deleteAllChild calls
		// after it.
		super.delete(obj);
		deleteAllChild(obj, "groupusers");
		deleteAllChild(obj, "corpsiteauth");
		deleteAllChild(obj, "groupappauth");
	}

	public void saveAppauth(Ibsappauth ibsappauth) throws Exception {
		getBaseDao().saveObject(ibsappauth);
	}

	public Ibsappauth getAppauthBy(String app, String grpname, String keyvalue) throws Exception {
		// When several rows match, only the first in list order is returned. A null argument
		// matches no row under SQL equality.
		List list = getBaseDao().find("from Ibsappauth where app=?1 and grpname=?2 and keyvalue=?3", app, grpname, keyvalue);
		return list.isEmpty() ? null : (Ibsappauth) list.get(0);
	}

	public void deleteAppauth(Ibsappauth ibsappauth) throws Exception {
		getBaseDao().deleteObject(ibsappauth);
	}
}

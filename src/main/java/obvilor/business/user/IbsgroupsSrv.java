/*
 * Extends the base service for permission groups with saving and deleting an Ibsappauth and
 * finding one by app, grpname and keyvalue.
 */
package obvilor.business.user;

import obvilor.domain.user.Ibsappauth;
import obvilor.system.IBOBaseSrv;

/**
 * 权限组(Ibsgroups)及其应用授权
 */
public interface IbsgroupsSrv extends IBOBaseSrv {

	public void saveAppauth(Ibsappauth ibsappauth) throws Exception;

	//没有时返回null
	public Ibsappauth getAppauthBy(String app, String grpname, String keyvalue) throws Exception;

	public void deleteAppauth(Ibsappauth ibsappauth) throws Exception;
}

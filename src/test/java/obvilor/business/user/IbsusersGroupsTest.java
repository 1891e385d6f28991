/*
 * Exercises the group and user services on the booted context: saving an app right, finding it by
 * app, group and key, and deleting it; deleting a group together with its members, site rights and
 * app rights; and storing an encoded password through modifypw.
 */
package obvilor.business.user;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import obvilor.domain.corp.Corpsiteauth;
import obvilor.domain.user.Ibsappauth;
import obvilor.domain.user.Ibsgroups;
import obvilor.domain.user.Ibsgroupusers;
import obvilor.domain.user.Ibsusers;
import obvilor.system.IbsTestSupport;
import obvilor.system.util.EncryptString;

import org.junit.Test;

/** A group's app rights, and a password change that the login check (EncryptString) accepts. */
public class IbsusersGroupsTest extends IbsTestSupport {

	@Test
	public void appauthSavedFoundDeleted() throws Exception {
		IbsgroupsSrv srv = srv("ibsgroups");
		Ibsappauth auth = new Ibsappauth();
		auth.setApp("TAUTH");
		auth.setGrpname("G1");
		auth.setKeyvalue("READ");
		srv.saveAppauth(auth);
		assertEquals(auth.getId(), srv.getAppauthBy("TAUTH", "G1", "READ").getId());
		// A lookup that differs only in the key, or only in the group, finds nothing, so all three
		// values take part in the match.
		assertNull(srv.getAppauthBy("TAUTH", "G1", "ADD"));
		assertNull(srv.getAppauthBy("TAUTH", "G2", "READ"));
		srv.deleteAppauth(srv.getAppauthBy("TAUTH", "G1", "READ"));
		assertNull(srv.getAppauthBy("TAUTH", "G1", "READ"));
	}

	@Test
	public void groupDeleteLeavesNoMemberSiteOrRight() throws Exception {
		Ibsgroups g = row(Ibsgroups.class, "grpname", "GDEL");
		row(Ibsgroupusers.class, "grpname", "GDEL", "userid", "ADMIN");
		row(Corpsiteauth.class, "grpname", "GDEL");
		row(Ibsappauth.class, "grpname", "GDEL");
		((IbsgroupsSrv) srv("ibsgroups")).delete(g);
		assertEquals(0, count("from Ibsgroupusers where grpname='GDEL'") + count("from Corpsiteauth where grpname='GDEL'") + count("from Ibsappauth where grpname='GDEL'"));
		// The ADMIN group keeps its one member row, so the delete removes rows by the deleted
		// group's name only.
		assertEquals(1, count("from Ibsgroupusers where grpname='ADMIN'"));
	}

	@Test
	public void modifypwStoresTheEncodedPassword() throws Exception {
		Ibsusers admin = (Ibsusers) dao.findUniqueBy(Ibsusers.class, "userid", "ADMIN");
		assertEquals(EncryptString.Encode("admin"), admin.getPassword());
		admin.setPassword(EncryptString.Encode("新密码"));
		((IbsusersSrv) srv("ibsusers")).modifypw(admin);
		assertEquals(EncryptString.Encode("新密码"), ((Ibsusers) dao.findUniqueBy(Ibsusers.class, "userid", "ADMIN")).getPassword());
		// Puts the shipped password back, because IbsTestSupport boots only once per JVM and later
		// tests read the same ADMIN row.
		admin.setPassword(EncryptString.Encode("admin"));
		((IbsusersSrv) srv("ibsusers")).modifypw(admin);
	}
}

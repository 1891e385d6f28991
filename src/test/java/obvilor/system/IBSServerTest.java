/*
 * Checks what IBSServer's start-up leaves in place: a service bean for each seeded IBSTABLES row
 * with its table and class, the server settings, and the app and list caches. It also checks that
 * reConfig of the logcfg global row rebuilds log4j's root level and appenders, and it restores the
 * original row afterwards.
 */
package obvilor.system;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import obvilor.business.ibs.IbsglobalSrv;
import obvilor.domain.ibs.Ibsapps;
import obvilor.domain.ibs.Ibsglobal;
import obvilor.domain.ibs.Ibslist;
import obvilor.domain.ibs.Ibstables;

import java.io.File;

import org.apache.log4j.ConsoleAppender;
import org.apache.log4j.Level;
import org.apache.log4j.Logger;
import org.apache.log4j.RollingFileAppender;

import org.junit.Test;

public class IBSServerTest extends IbsTestSupport {

	/** Start-up registers a service bean for every IBSTABLES row (the seeded ones: other tests add rows later) and fills the caches. */
	@Test
	public void startRegistersEveryTableService() throws Exception {
		IBSServer server = IBSServer.getIBSServer();
		for (Object o : dao.findWithQuery(Ibstables.class, "id<1000")) {
			Ibstables t = (Ibstables) o;
			IBOBaseSrv srv = IBOSrvUtil.getSrv(t.getTablename());
			// Cuts off any $$ suffix, as a generated subclass such as a CGLIB proxy carries,
			// before comparing the name with servicename.
			assertEquals(t.getServicename(), srv.getClass().getName().replaceAll("\\$\\$.*", ""));
			assertEquals(t.getTablename(), srv.getMainTable());
			assertEquals(t.getClassname(), srv.getMainClass().getName());
		}
		// Lower-case and upper-case names give different service objects, so a lookup does not
		// fold the name to one case.
		assertNotSame(IBOSrvUtil.getSrv("ibsmenus"), IBOSrvUtil.getSrv("IBSMENUS"));
		assertEquals("MYSQL", server.getDatabaseProductName());
		assertEquals(1, server.getLimit());
		assertEquals("/ReportServer", server.getWebReportServer());
		assertEquals(dao.selectCountByWhere(Ibsapps.class, null), server.getIbsappsinfo().size());
		assertEquals(dao.selectCountByWhere(Ibslist.class, null), server.getIbslistinfo().size());
	}

	/** The logcfg row sets log4j's level and outputs at start-up and on reConfig. */
	@Test
	public void logcfgConfiguresLog4j() throws Exception {
		Logger root = Logger.getRootLogger();
		assertTrue(root.getAppender("stdout") instanceof ConsoleAppender);
		Ibsglobal cfg = (Ibsglobal) dao.findUniqueBy(Ibsglobal.class, "ibsvar", "logcfg");
		String value = cfg.getIbsvalue(), file = cfg.getIbsvalue2(), size = cfg.getIbsvalue3();
		IbsglobalSrv srv = (IbsglobalSrv) IBOSrvUtil.getSrv("ibsglobal");
		File log = File.createTempFile("ibs", ".log");
		// "error,R" means level ERROR and only the R appender, which is why stdout is expected to
		// be gone.
		cfg.setIbsvalue("error,R");
		cfg.setIbsvalue2(log.getPath());
		// "1,3" gives a 1 KB limit, read back as 1024 bytes, and three backup files.
		cfg.setIbsvalue3("1,3");
		srv.reConfig(cfg);
		try {
			assertEquals(Level.ERROR, root.getLevel());
			assertNull(root.getAppender("stdout"));
			RollingFileAppender r = (RollingFileAppender) root.getAppender("R");
			assertEquals(log.getPath() + " 1024 3", r.getFile() + " " + r.getMaximumFileSize() + " " + r.getMaxBackupIndex());
			Logger.getLogger(getClass()).error("logcfg");
			// A message logged at ERROR must reach the temp file, which shows that R is attached
			// to the root logger.
			assertTrue(log.length() > 0);
		} finally {
			cfg.setIbsvalue(value);
			cfg.setIbsvalue2(file);
			cfg.setIbsvalue3(size);
			// Reconfigures with the saved values so that later tests log as before.
			srv.reConfig(cfg);
		}
	}
}

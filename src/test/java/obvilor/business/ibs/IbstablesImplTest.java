/*
 * Integration tests of the table definition services, checked against the real database through
 * information_schema. save adds the id generator and the organisation columns. configdb builds and
 * alters real tables while keeping rows, and reflect reads an existing table back into
 * configuration. checkidgen aligns the id counter, cancelDBConfig restores the configuration, and
 * reConfig registers a service bean. Helpers write the table and column rows directly and print
 * the configuration in a compact form for comparison.
 */
package obvilor.business.ibs;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import obvilor.domain.ibs.Ibsidgen;
import obvilor.domain.ibs.Ibslang;
import obvilor.domain.ibs.Ibstabindex;
import obvilor.domain.ibs.Ibstabindexkey;
import obvilor.domain.ibs.Ibstablecolscfg;
import obvilor.domain.ibs.Ibstables;
import obvilor.system.IBOBaseSrv;
import obvilor.system.IBOSrvUtil;
import obvilor.system.IBSException;
import obvilor.system.IBSServer;
import obvilor.system.IbsTestSupport;

import java.util.List;
import java.util.Map;

import org.junit.Test;

/** Table definitions through the ibstablesSrv bean, against the real database (no ZK execution). */
public class IbstablesImplTest extends IbsTestSupport {

	private final IbstablesSrv srv = srv("ibstables");

	/**
	 * Every test table maps to the Ibslang class and the base service; changed A marks it as new.
	 */
	private Ibstables table(String name, String authlevel) throws Exception {
		Ibstables t = new Ibstables();
		t.setTablename(name);
		t.setClassname("obvilor.domain.ibs.Ibslang");
		t.setServicename("obvilor.system.IBOBaseImpl");
		t.setChanged("A");
		t.setAuthlevel(authlevel);
		srv.save(t);
		return t;
	}

	/**
	 * Columns are written straight through the dao rather than the service, with changed A and
	 * marked non-virtual.
	 */
	private void column(String table, String col, long no, String type, long len, long scale, String notnull) throws Exception {
		Ibstablecolscfg c = new Ibstablecolscfg();
		c.setTablename(table);
		c.setColname(col);
		c.setColno(no);
		c.setDbtype(type);
		c.setLength(len);
		c.setScale(scale);
		c.setNotnull(notnull);
		c.setIsvirtual("否");
		c.setChanged("A");
		dao.saveObject(c);
	}

	/** A table with NAME 字符(20) not null, QTY 整数(8), PRICE 数值(10,2), DT 日期时间 and a unique index on NAME, built in the database. */
	private Ibstables built(String name) throws Exception {
		Ibstables t = table(name, "系统级");
		column(name, "NAME", 1, "字符", 20, 0, "Y");
		column(name, "QTY", 2, "整数", 8, 0, "N");
		column(name, "PRICE", 3, "数值", 10, 2, "N");
		column(name, "DT", 4, "日期时间", 0, 0, "N");
		Ibstabindex idx = new Ibstabindex();
		idx.setTablename(name);
		idx.setIdxname("UX_" + name);
		idx.setIsunique("是");
		dao.saveObject(idx);
		Ibstabindexkey key = new Ibstabindexkey();
		key.setTablename(name);
		key.setIdxname("UX_" + name);
		key.setColname("NAME");
		key.setOrderby("ASC");
		dao.saveObject(key);
		// configdb must report true for the table to count as built.
		assertTrue(srv.configdb(t));
		return t;
	}

	private Map<String, Object> column(String table, String col) {
		// database() limits the query to the current schema; COLUMN_TYPE gives the full type, such
		// as varchar(20).
		return jdbc.queryForMap("select COLUMN_TYPE, IS_NULLABLE from information_schema.columns where table_schema=database() and table_name=? and column_name=?", table, col);
	}

	private String cfgTypes(String table) {
		StringBuilder sb = new StringBuilder();
		// The format is COL:typeLENGTH,SCALEnotnull per column in colno order, for example
		// NAME:字符20,0Y.
		for (Object o : dao.findWithQuery(Ibstablecolscfg.class, "tablename='" + table + "'", "colno")) {
			Ibstablecolscfg c = (Ibstablecolscfg) o;
			sb.append(c.getColname()).append(':').append(c.getDbtype()).append(c.getLength()).append(',').append(c.getScale()).append(c.getNotnull()).append(' ');
		}
		return sb.toString().trim();
	}

	@Test
	public void saveAddsIdgenAndOrgColumnsOnce() throws Exception {
		// At 组织级 the service adds the SITENUM and CORPNUM columns and an id generator starting at
		// 1.
		Ibstables t = table("TSAVE", "组织级");
		assertNotNull(t.getId());
		Ibsidgen gen = (Ibsidgen) dao.findUniqueBy(Ibsidgen.class, "tablename", "TSAVE");
		assertEquals(Long.valueOf(1), gen.getIdvalue());
		assertEquals(Long.valueOf(1), gen.getSeed());
		assertEquals("SITENUM:字符18,0N CORPNUM:字符18,0Y", cfgTypes("TSAVE"));
		// A second save must not duplicate the generator, the columns or the table row.
		srv.save(t);
		assertEquals(1, count("from Ibsidgen where tablename='TSAVE'"));
		assertEquals(2, count("from Ibstablecolscfg where tablename='TSAVE'"));
		assertEquals(1, count("from Ibstables where tablename='TSAVE'"));
	}

	@Test
	public void configdbCreatesTableColumnsKeyAndIndex() throws Exception {
		built("TCFG");
		assertEquals("varchar(20)", column("TCFG", "NAME").get("COLUMN_TYPE"));
		assertEquals("NO", column("TCFG", "NAME").get("IS_NULLABLE"));
		// 整数 of length 8 becomes decimal(8,0), not an integer type.
		assertEquals("decimal(8,0)", column("TCFG", "QTY").get("COLUMN_TYPE"));
		assertEquals("decimal(10,2)", column("TCFG", "PRICE").get("COLUMN_TYPE"));
		assertEquals("datetime", column("TCFG", "DT").get("COLUMN_TYPE"));
		// configdb adds ID even though it is not configured.
		assertEquals("bigint(20)", column("TCFG", "ID").get("COLUMN_TYPE"));
		List<Map<String, Object>> idx = jdbc.queryForList("select INDEX_NAME, COLUMN_NAME, NON_UNIQUE from information_schema.statistics where table_schema=database() and table_name='TCFG' order by INDEX_NAME");
		// The primary key shows up both as PRIMARY and as PK_TCFG, next to the unique index on
		// NAME.
		assertEquals("[{INDEX_NAME=PK_TCFG, COLUMN_NAME=ID, NON_UNIQUE=0}, {INDEX_NAME=PRIMARY, COLUMN_NAME=ID, NON_UNIQUE=0}, {INDEX_NAME=UX_TCFG, COLUMN_NAME=NAME, NON_UNIQUE=0}]", idx.toString());
		// Four configured columns give four Ibstablecols rows, without ID.
		assertEquals(4, count("from Ibstablecols where tablename='TCFG'"));
		// After a successful build, neither any column nor the table stays marked changed.
		assertEquals(0, count("from Ibstablecolscfg where tablename='TCFG' and changed<>'N'"));
		assertEquals("N", ((Ibstables) dao.findUniqueBy(Ibstables.class, "tablename", "TCFG")).getChanged());
	}

	@Test
	public void configdbChangeKeepsRows() throws Exception {
		Ibstables t = built("TCHG");
		// Row 1 holds a quote in NAME and row 2 holds nulls, to check that the data survives the
		// rebuild.
		jdbc.update("insert into TCHG (ID, NAME, QTY, PRICE, DT) values (1, 'a''b', 3, 1.5, '2020-01-02 03:04:05'), (2, 'c', null, null, null)");
		Ibstablecolscfg name = (Ibstablecolscfg) dao.find("from Ibstablecolscfg where tablename='TCHG' and colname='NAME'").get(0);
		name.setLength(30L);
		dao.updateObject(name);
		column("TCHG", "NOTE", 5, "字符", 10, 0, "Y");
		// Deleting QTY's configuration row drops the column from the table.
		dao.executeSql("delete from ibstablecolscfg where tablename='TCHG' and colname='QTY'");
		t.setChanged("C");
		assertTrue(srv.configdb(t));
		assertEquals("varchar(30)", column("TCHG", "NAME").get("COLUMN_TYPE"));
		// Existing rows keep their values, QTY is gone, and the new not-null NOTE column is filled
		// with S in the old rows.
		assertEquals("[{ID=1, NAME=a'b, PRICE=1.50, DT=2020-01-02 03:04:05.0, NOTE=S}, {ID=2, NAME=c, PRICE=null, DT=null, NOTE=S}]",
				jdbc.queryForList("select * from TCHG order by ID").toString());
		// No working table with the XXX prefix is left behind after the change.
		assertFalse(new obvilor.system.util.GenralSQLTemplate(srv).hasTable("XXXTCHG"));
		assertEquals(1, jdbc.queryForList("select 1 from information_schema.statistics where table_schema=database() and table_name='TCHG' and INDEX_NAME='UX_TCHG'").size());
		// Four columns remain after the change: NAME, PRICE, DT and NOTE.
		assertEquals(4, count("from Ibstablecols where tablename='TCHG'"));
	}

	@Test
	public void reflectReadsColumnsAndIndexes() throws Exception {
		// A table built by hand with a two-column non-unique index, one of whose keys is
		// descending.
		jdbc.execute("create table TREF (ID BIGINT PRIMARY KEY, CODE VARCHAR(30) NOT NULL, AMOUNT DECIMAL(12,2), QTY INT, CREATED DATETIME, INDEX IDX_TREF (CODE, QTY DESC))");
		Ibstables t = table("TREF", "系统级");
		srv.reflect(t);
		// ID is not read into the configuration, and INT is read with length 11.
		assertEquals("CODE:字符30,0Y AMOUNT:数值12,2N QTY:整数11,0N CREATED:日期时间0,0N", cfgTypes("TREF"));
		assertEquals(4, count("from Ibstablecols where tablename='TREF'"));
		Ibstabindex idx = (Ibstabindex) dao.findUniqueBy(Ibstabindex.class, "tablename", "TREF");
		// 否 marks the index as non-unique.
		assertEquals("IDX_TREF 否", idx.getIdxname() + " " + idx.getIsunique());
		List keys = srv.getListByRelation(idx, "ibstabindexkey");
		assertEquals(2, keys.size());
		// The keys are listed with CODE first, ascending.
		assertEquals("CODE ASC", ((Ibstabindexkey) keys.get(0)).getColname() + " " + ((Ibstabindexkey) keys.get(0)).getOrderby());
		assertEquals("N", ((Ibstables) dao.findUniqueBy(Ibstables.class, "tablename", "TREF")).getChanged());
	}

	@Test
	public void checkidgenSetsIdvalueToMaxId() throws Exception {
		Ibslang lang = new Ibslang();
		// An explicit id above the generator's counter.
		lang.setId(5000L);
		lang.setLangkey("T.CHECKIDGEN");
		dao.saveObject(lang);
		srv.checkidgen(IBSServer.getIBSServer().getIbstables("IBSLANG"));
		// checkidgen sets the counter to the table's highest id, so the next generated id is 5001.
		assertEquals(Long.valueOf(5000), ((Ibsidgen) dao.findUniqueBy(Ibsidgen.class, "tablename", "IBSLANG")).getIdvalue());
		Ibslang next = new Ibslang();
		dao.saveObject(next);
		assertEquals(Long.valueOf(5001), next.getId());
	}

	@Test
	public void cancelDBConfigRestoresColumnConfig() throws Exception {
		Ibstables t = built("TCAN");
		String before = cfgTypes("TCAN");
		// Three kinds of change are made: a resized column marked C, a deleted column and an added
		// column.
		dao.executeSql("update ibstablecolscfg set length=99, changed='C' where tablename='TCAN' and colname='NAME'");
		dao.executeSql("delete from ibstablecolscfg where tablename='TCAN' and colname='QTY'");
		column("TCAN", "EXTRA", 9, "字符", 5, 0, "N");
		dao.executeSql("update ibstables set changed='C' where tablename='TCAN'");
		srv.cancelDBConfig(t);
		// cancelDBConfig must bring back exactly the configuration that was built and clear the
		// table's changed flag.
		assertEquals(before, cfgTypes("TCAN"));
		assertEquals("N", ((Ibstables) dao.findUniqueBy(Ibstables.class, "tablename", "TCAN")).getChanged());
	}

	@Test
	public void reConfigRegistersServiceBean() throws Exception {
		Ibstables t = table("TRCF", "系统级");
		// Replaces the base service with another implementation class before registering.
		t.setServicename("obvilor.business.ibs.IbshelpsImpl");
		srv.reConfig(t);
		IBOBaseSrv s = IBOSrvUtil.getSrv("TRCF");
		assertTrue(s instanceof IbshelpsSrv);
		assertEquals("TRCF", s.getMainTable());
		// The service bean takes its main table from the definition and its main class from
		// classname.
		assertEquals(Ibslang.class, s.getMainClass());
		assertEquals(t, IBSServer.getIBSServer().getIbstables("TRCF"));
		t.setServicename("obvilor.business.ibs.NoSuchImpl");
		try {
			srv.reConfig(t);
			// AssertionError is not an IBSException, so it escapes the catch and fails the test if
			// reConfig accepts the missing class.
			throw new AssertionError("reConfig accepted a missing service class");
		} catch (IBSException ex) {
			assertTrue(ex.getMessage().contains("NoSuchImpl"));
		}
	}
}

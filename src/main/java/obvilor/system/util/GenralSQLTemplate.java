/*
 * Wraps a JdbcTemplate over the data source behind a Hibernate session factory, for metadata
 * checks, DDL and raw queries. Through Spring's connection handling, calls made inside a
 * transaction share its connection.
 */
package obvilor.system.util;

import obvilor.system.IBOBaseSrv;

import java.sql.DatabaseMetaData;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.util.List;

import javax.sql.DataSource;

import org.springframework.jdbc.core.ConnectionCallback;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.jdbc.datasource.DataSourceUtils;
import org.springframework.orm.hibernate5.HibernateTemplate;
import org.springframework.orm.hibernate5.SessionFactoryUtils;

/**
 * 直接执行SQL及读取数据库元数据；在事务中使用Hibernate事务的同一连接
 */
public class GenralSQLTemplate {

	private DataSource dataSource;
	private JdbcTemplate jdbc;

	public GenralSQLTemplate(HibernateTemplate hibernateTemplate) {
		// The data source comes from the session factory, so JDBC and Hibernate work use the same
		// pool and transaction.
		dataSource = SessionFactoryUtils.getDataSource(hibernateTemplate.getSessionFactory());
		jdbc = new JdbcTemplate(dataSource);
	}

	public GenralSQLTemplate(IBOBaseSrv srv) {
		this(srv.getBaseDao().getHiberTemplate());
	}

	public boolean hasTable(String tablename) throws Exception {
		return jdbc.execute((ConnectionCallback<Boolean>) c -> {
			// The table name is a metadata pattern, searched in the connection's catalog across
			// all schemas; the result is true if any row matches.
			try (ResultSet rs = c.getMetaData().getTables(c.getCatalog(), null, tablename, null)) {
				return rs.next();
			}
		});
	}

	public boolean hasIndex(String tablename, String idxname) throws Exception {
		return jdbc.execute((ConnectionCallback<Boolean>) c -> {
			// unique=false lists every index and approximate=false asks for exact data. Names
			// compare case-insensitively, and rows with a null INDEX_NAME never match.
			try (ResultSet rs = c.getMetaData().getIndexInfo(c.getCatalog(), null, tablename, false, false)) {
				while (rs.next()) {
					if (idxname.equalsIgnoreCase(rs.getString("INDEX_NAME"))) {
						return true;
					}
				}
				return false;
			}
		});
	}

	public void createTable(String sql) throws Exception {
		jdbc.execute(sql);
	}

	public void execute(String sql) throws Exception {
		jdbc.execute(sql);
	}

	//每行一个Map，列名不区分大小写(如COUNT)
	public List queryForList(String sql) throws Exception {
		return jdbc.queryForList(sql);
	}

	//当前(事务)连接的元数据
	public DatabaseMetaData getDatabaseMetaData() throws Exception {
		// Through DataSourceUtils, the returned metadata belongs to the transaction's connection
		// when a transaction is active.
		return DataSourceUtils.getConnection(dataSource).getMetaData();
	}

	//表的字段信息
	public ResultSetMetaData getTableMetaData(String tablename) throws Exception {
		// The where clause is always false, so no rows come back, only the column metadata;
		// tablename is concatenated into the SQL unchanged.
		return jdbc.query("select * from " + tablename + " where 1=2", ResultSet::getMetaData);
	}
}

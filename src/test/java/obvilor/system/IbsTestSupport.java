package obvilor.system;

import java.util.List;

import javax.sql.DataSource;

import org.junit.BeforeClass;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.jdbc.core.JdbcTemplate;
import org.springframework.web.context.support.XmlWebApplicationContext;

/**
 * Boots the program as the web application does, without a servlet container: the Spring context
 * from applicationContext.xml (jdbc.url from the system property), then IBSServer's start-up.
 */
public abstract class IbsTestSupport {

	protected static IBOBaseDao dao;
	protected static JdbcTemplate jdbc;

	@BeforeClass
	public static void boot() throws Exception {
		if (IBSServer.getIBSServer() == null) {
			XmlWebApplicationContext ctx = new XmlWebApplicationContext();
			ctx.setConfigLocation("classpath:applicationContext.xml");
			ctx.refresh();
			IBSServer.start(ctx, null);
		}
		dao = IBOSrvUtil.getBaseDao();
		jdbc = new JdbcTemplate(IBSServer.getIBSServer().getSpringContext().getBean(DataSource.class));
	}

	@SuppressWarnings("unchecked")
	protected static <T> T srv(String tablename) {
		return (T) IBOSrvUtil.getSrv(tablename);
	}

	//a saved entity with the given property values
	protected static <T> T row(Class<T> c, Object... values) throws Exception {
		T o = c.getDeclaredConstructor().newInstance();
		BeanWrapperImpl bean = new BeanWrapperImpl(o);
		for (int i = 0; i < values.length; i += 2) {
			bean.setPropertyValue((String) values[i], values[i + 1]);
		}
		dao.saveObject(o);
		return o;
	}

	protected static List find(String hql, Object... values) {
		return dao.find(hql, values);
	}

	protected static int count(String hql, Object... values) {
		return ((Number) find("select count(*) " + hql, values).get(0)).intValue();
	}
}

/*
 * Looks beans up by name in the Spring context held by the running IBSServer, so it works only
 * after IBSServer.start has set that server.
 */
package obvilor.system;

import org.springframework.context.ApplicationContext;

/**
 * 取得Spring中的服务及数据访问对象
 */
public class IBOSrvUtil {

	//表的服务 "<表名小写>Srv"
	public static IBOBaseSrv getSrv(String name) {
		// The name is lower-cased first, so "WOTASK" and "wotask" both resolve to bean
		// "wotaskSrv".
		return (IBOBaseSrv) context().getBean(name.toLowerCase() + "Srv");
	}

	//不带主对象类的通用服务
	public static IBOBaseSrv getBaseSrv() {
		return (IBOBaseSrv) context().getBean("IBOBaseSrv");
	}

	public static IBOBaseDao getBaseDao() {
		return (IBOBaseDao) context().getBean("IBOBaseDao");
	}

	private static ApplicationContext context() {
		return IBSServer.getIBSServer().getSpringContext();
	}
}

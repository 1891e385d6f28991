/*
 * Declares nine operations on table configuration records beyond the inherited base service, each
 * taking the record as an untyped Object. Only configdb returns a result, a boolean, and it
 * declares no checked exception.
 */
package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

/**
 * 数据库表配置(Ibstables)
 */
public interface IbstablesSrv extends IBOBaseSrv {

	public void genobj(Object obj) throws Exception;

	public void genbiz(Object obj) throws Exception;

	public void createidx(Object obj) throws Exception;

	//按字段配置修改数据库表(备份、重建、恢复数据、同步配置、重建索引)
	public boolean configdb(Object obj);

	public void cancelDBConfig(Object obj) throws Exception;

	public void reflect(Object obj) throws Exception;

	public void checkidgen(Object obj) throws Exception;

	public void reConfig(Object obj) throws Exception;

	public void createpk(Object obj) throws Exception;
}

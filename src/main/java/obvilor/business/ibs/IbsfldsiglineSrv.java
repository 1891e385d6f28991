package obvilor.business.ibs;

import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 * 字段签名明细(Ibsfldsigline)
 */
public interface IbsfldsiglineSrv extends IBOBaseSrv {

	//为选中的每个字段(Ibstablecolscfg)增加一条签名明细
	public void addSigLine(List columns, String fldsig) throws Exception;
}

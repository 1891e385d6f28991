/*
 * Resolves a custom workflow role to the Labor records whose labornum equals the instance's
 * starter. It runs one where-clause query through the base DAO of the passed service.
 */
package obvilor.business.workflow;

import obvilor.domain.corp.Labor;
import obvilor.domain.workflow.Wfinstance;
import obvilor.domain.workflow.Wfnode;
import obvilor.system.IBOBaseSrv;
import obvilor.system.workflow.common.WfCustomRole;

import java.util.List;

/**
 *@description:重写工作流的启动人
 */

public class WFStartor implements WfCustomRole {

  public List laborList(IBOBaseSrv iBOBaseSrv, Wfinstance wfinstance,
      Wfnode wfnode, Object object) throws Exception {
   return  iBOBaseSrv.getBaseDao().findWithQuery(Labor.class, "labornum='" + escapeLiteral(wfinstance.getStartor()) + "'");

  }

  /**
   * Doubles each single quote, so O'Neil becomes O''Neil. A null value becomes the text null.
   */
  private static String escapeLiteral(Object value) {
    return String.valueOf(value).replace("'", "''");
  }

}

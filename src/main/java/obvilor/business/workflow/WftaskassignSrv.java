/*
 * Lookups of node task assignments by id or by a raw where-clause string, beyond the base service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wftaskassign;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:节点任务分配(Wftaskassign)
 */

public interface WftaskassignSrv extends IBOBaseSrv {

  public Wftaskassign findById(java.lang.Long id);


  public List findWithQuery(String wherestring);



}

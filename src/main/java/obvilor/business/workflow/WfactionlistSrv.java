/*
 * Lookups of action lists by id or by a raw where-clause string, beyond the base service.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wfactionlist;
import obvilor.system.IBOBaseSrv;

import java.util.List;

/**
 *@description:动作链(Wfactionlist)
 */

public interface WfactionlistSrv extends IBOBaseSrv {

  public Wfactionlist findById(java.lang.Long id);


  public List findWithQuery(String wherestring);


  
}

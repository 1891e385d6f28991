/*
 * Service for task trace rows (Wftrans). It looks them up by id or where-clause through the base
 * DAO, sorted by getOrderBy. Deletes are type-checked, and saves go through the base class.
 */
package obvilor.business.workflow;

import obvilor.domain.workflow.Wftrans;
import obvilor.system.IBOBaseImpl;

import java.util.List;

/**
 *@description:工作流任务跟踪(Wftrans)
 */

public class WftransImpl extends IBOBaseImpl implements WftransSrv {

  public Wftrans findById(Long id) {
    return (Wftrans)this.getBaseDao().findById(Wftrans.class, id);
  }


  public List findWithQuery(String wherestring) {
    return this.getBaseDao().findWithQuery(Wftrans.class, wherestring, getOrderBy());
  }

  public void delete(Object pPersistent) throws Exception {
    // Any object that is not a Wftrans is refused with an exception, and nothing is deleted.
    if(!(pPersistent instanceof Wftrans)) throw new Exception("要删除的对象传递不正确！");
    Wftrans wftrans=(Wftrans)pPersistent;
    super.delete(pPersistent);
    
  }


  public void save(Object pPersistent) throws Exception {
    // The cast throws ClassCastException for any other type.
    Wftrans wftrans=(Wftrans)pPersistent;
    if(wftrans.getId()!=null) super.update(wftrans);
    super.save(pPersistent);
  }

}

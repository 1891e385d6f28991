/*
 * Runs all database work for the services through a Spring HibernateTemplate, which must be
 * injected before any call. Query helpers build an HQL string from the class name plus an optional
 * where and order-by fragment, then pass it to find, which binds positional parameters ?1, ?2… in
 * order. saveObject chooses between merge and insert from the bean's id property. On insert it
 * takes the id from nextId, which reads and advances the table's Ibsidgen row under a pessimistic
 * write lock, in the same session as the save.
 */
package obvilor.system;

import obvilor.domain.ibs.Ibsidgen;
import obvilor.system.util.Util;

import java.io.Serializable;
import java.util.List;

import javax.persistence.LockModeType;

import org.hibernate.Hibernate;
import org.hibernate.Session;
import org.hibernate.query.Query;
import org.springframework.beans.BeanWrapperImpl;
import org.springframework.orm.hibernate5.HibernateTemplate;

/**
 * 数据访问类(Spring bean "IBOBaseDao")，HQL条件均不带where；新对象的ID取自IBSIDGEN
 */
public class IBOBaseDao {

	private HibernateTemplate hiberTemplate;

	public HibernateTemplate getHiberTemplate() {
		return hiberTemplate;
	}

	public void setHiberTemplate(HibernateTemplate hiberTemplate) {
		this.hiberTemplate = hiberTemplate;
	}

	//带参数(?1,?2...)的HQL查询
	public List find(String hql, Object... values) {
		// The query runs in a session managed by the template; values[0] fills ?1, values[1] fills
		// ?2, and so on.
		return hiberTemplate.execute(s -> {
			Query q = s.createQuery(hql);
			for (int i = 0; i < values.length; i++) {
				q.setParameter(i + 1, values[i]);
			}
			return q.list();
		});
	}

	public List selectListByHql(String hql) {
		return find(hql);
	}

	public List findWithQuery(Class c, String where) {
		return findWithQuery(c, where, null);
	}

	public List findWithQuery(Class c, String where, String orderBy) {
		// An empty where or orderBy (as judged by Util.isNull) drops that clause, e.g.
		// (Ibsapps.class, "app='A'", null) gives "from obvilor.domain.ibs.Ibsapps where app='A'".
		return find("from " + c.getName() + (Util.isNull(where) ? "" : " where " + where)
				+ (Util.isNull(orderBy) ? "" : " order by " + orderBy));
	}

	public List findBy(Class c, String property, Object value) {
		// Only the value is bound as ?1; the property name is pasted into the HQL, so it must be a
		// mapped property name.
		return find("from " + c.getName() + " where " + property + "=?1", value);
	}

	//没有记录时返回null
	public Object findUniqueBy(Class c, String property, Object value) {
		// When several rows match, the first one in query order is returned.
		List list = findBy(c, property, value);
		return list.isEmpty() ? null : list.get(0);
	}

	public Object findById(Class c, Serializable id) {
		return hiberTemplate.get(c, id);
	}

	public int selectCountByWhere(Class c, String where) {
		// count(*) returns one row holding a Number, which is narrowed to int here.
		return ((Number) find("select count(*) from " + c.getName() + (Util.isNull(where) ? "" : " where " + where)).get(0)).intValue();
	}

	//bean为该类的一个实例；没有记录时返回null
	public Object getMaxValue(Object bean, String property, String where) {
		// Hibernate.getClass unwraps a proxy so the HQL names the real entity; max over no rows
		// yields one null element, which is returned as null.
		return find("select max(" + property + ") from " + Hibernate.getClass(bean).getName() + (Util.isNull(where) ? "" : " where " + where)).get(0);
	}

	//如 select max(t.id) from Ibsapps t，没有记录时为0
	public long selectLongMaxByHql(String hql) {
		Object max = find(hql).get(0);
		// An aggregate query always returns one row, so get(0) is present; a null max from an
		// empty table becomes 0.
		return max == null ? 0 : ((Number) max).longValue();
	}

	//ID为空的新对象从IBSIDGEN取得ID后插入，否则保存(合并)到数据库
	public void saveObject(Object obj) {
		BeanWrapperImpl bean = new BeanWrapperImpl(obj);
		// A non-null id marks the object as existing and it is merged; merge does not make obj
		// itself the managed instance.
		if (bean.getPropertyValue("id") != null) {
			hiberTemplate.merge(obj);
			return;
		}
		hiberTemplate.execute(s -> {
			// The id is set before save so the insert uses it; nextId runs in the same session, so
			// the Ibsidgen update is flushed along with the insert.
			bean.setPropertyValue("id", nextId(s, obj.getClass()));
			return s.save(obj);
		});
	}

	public void updateObject(Object obj) {
		hiberTemplate.merge(obj);
	}

	public void deleteObject(Object obj) {
		hiberTemplate.execute(s -> {
			// An instance the session already manages is deleted as is; otherwise the row is
			// reloaded by unproxied class and id property, so a detached object can be deleted. An
			// id with no row makes this a no-op.
			Object o = s.contains(obj) ? obj : s.get(Hibernate.getClass(obj), (Serializable) new BeanWrapperImpl(obj).getPropertyValue("id"));
			if (o != null) {
				s.delete(o);
			}
			return null;
		});
	}

	/**
	 * Each element is deleted through its own deleteObject call, so elements that have no row are
	 * skipped one by one.
	 */
	public void deleteBatch(List list) {
		for (Object o : list) {
			deleteObject(o);
		}
	}

	//执行insert/update/delete等SQL语句
	public void executeSql(String sql) {
		hiberTemplate.execute(s -> {
			// Pending entity changes are flushed first so the native statement sees them in the
			// database.
			s.flush();
			return s.createNativeQuery(sql).executeUpdate();
		});
	}

	//表的IBSIDGEN记录(事务结束前锁定)：idvalue为已用的最大ID，每次加seed；没有记录时按表中最大ID新建
	private Long nextId(Session s, Class c) {
		String tablename = IBSServer.getIBSServer().getTableName(c);
		// The generator row is keyed by the table name that IBSServer maps the class to, and it
		// stays locked for writing until the transaction ends.
		Ibsidgen gen = (Ibsidgen) s.createQuery("from Ibsidgen where tablename=:t").setParameter("t", tablename)
				.setLockMode(LockModeType.PESSIMISTIC_WRITE).setMaxResults(1).uniqueResult();
		// With no generator row, a new one starts with seed 1 and idvalue set to the table's
		// current max id (0 when the table is empty), so the first id handed out is max+seed.
		if (gen == null) {
			gen = new Ibsidgen();
			gen.setTablename(tablename);
			gen.setSeed(1L);
			Number max = (Number) s.createQuery("select max(t.id) from " + c.getName() + " t").uniqueResult();
			gen.setIdvalue(max == null ? 0L : max.longValue());
			// The IBSIDGEN table's own generator row takes idvalue+1 as its id directly. Any other
			// new row gets its id from a recursive nextId(Ibsidgen). E.g. with Ibsidgen max id 5
			// and no row for IBSIDGEN, that row gets id 6 and idvalue 7, and 7 is returned. Table
			// X's row then gets id 7, and with X's max id at 40 the call returns 41.
			if (c == Ibsidgen.class) {
				gen.setIdvalue(gen.getIdvalue() + 1);
				gen.setId(gen.getIdvalue());
			} else {
				gen.setId(nextId(s, Ibsidgen.class));
			}
			s.save(gen);
		}
		// The managed generator row is advanced by seed and the new value is returned as the id;
		// the change is written on flush.
		gen.setIdvalue(gen.getIdvalue() + gen.getSeed());
		return gen.getIdvalue();
	}
}

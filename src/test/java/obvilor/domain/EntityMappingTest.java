/*
 * Boots a plain Spring context and saves a Wfassignment with a fixed id inside a transaction. It
 * then flushes and clears the session so the read-back comes from the table, and compares the
 * fields and the seeded ADMIN password. The transaction is rolled back, so nothing stays in the
 * database.
 */
package obvilor.domain;

import static org.junit.Assert.assertEquals;

import java.util.Date;

import obvilor.domain.user.Ibsusers;
import obvilor.domain.workflow.Wfassignment;

import org.junit.Test;
import org.springframework.context.support.ClassPathXmlApplicationContext;
import org.springframework.orm.hibernate5.HibernateTemplate;
import org.springframework.transaction.PlatformTransactionManager;
import org.springframework.transaction.support.TransactionTemplate;

/**
 * Every mapping loads against db/schema.sql; an entity saved through hibernateTemplate reads back
 * from the table, and the shipped ADMIN user carries the SHA-256 of "admin".
 */
public class EntityMappingTest {
	@Test
	public void saveAndReadBack() {
		try (ClassPathXmlApplicationContext ctx = new ClassPathXmlApplicationContext("applicationContext.xml")) {
			HibernateTemplate ht = ctx.getBean("hibernateTemplate", HibernateTemplate.class);
			new TransactionTemplate(ctx.getBean("transactionManager", PlatformTransactionManager.class)).executeWithoutResult(tx -> {
				Wfassignment a = new Wfassignment();
				a.setId(999999L);
				a.setWfinstid(7L);
				a.setAssignstatus("活动");
				// A whole number of days after the epoch; the read-back compares milliseconds, so
				// the mapped column has to keep the exact instant.
				a.setStartdate(new Date(86400000L * 20000));
				ht.save(a);
				ht.flush();
				// clear() drops the saved instance, so get() below builds a new object from the
				// row instead of returning a.
				ht.clear();
				Wfassignment b = ht.get(Wfassignment.class, 999999L);
				assertEquals("活动", b.getAssignstatus());
				assertEquals(Long.valueOf(7), b.getWfinstid());
				assertEquals(a.getStartdate().getTime(), b.getStartdate().getTime());
				Ibsusers admin = (Ibsusers) ht.find("from Ibsusers where userid=?0", "ADMIN").get(0);
				assertEquals("8c6593f8a1ff1d3c4a6870aead131411bc494da333abd10a5a4330c6a65cb04c", admin.getPassword());
				tx.setRollbackOnly();
			});
		}
	}
}

import { test } from 'node:test';
import assert from 'node:assert/strict';
import { BASE, launch, login, message, idle } from './ibs.mjs';

test('ADMIN logs in to the main page', async () => {
	const { browser, page } = await launch();
	try {
		await login(page);
		assert.match(page.url(), /\/main\.xul/);
		assert.equal(await page.evaluate(() => zk.Widget.$('$userLabel').getValue()), 'ADMIN');
	} finally { await browser.close(); }
});

test('a wrong password is refused', async () => {
	const { browser, page } = await launch();
	try {
		await login(page, 'ADMIN', 'wrong');
		assert.match(page.url(), /\/login\.xul/);
		assert.match(await message(page), /密码错误/);
	} finally { await browser.close(); }
});

test('after logout the main page goes back to the login page', async () => {
	const { browser, page } = await launch();
	try {
		await login(page);
		await page.getByRole('button', { name: '注销' }).click();
		await page.waitForURL(/login\.xul/);
		await page.goto(BASE + '/main.xul');
		await page.waitForURL(/login\.xul/);
		await idle(page);
	} finally { await browser.close(); }
});

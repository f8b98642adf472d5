/*
 * Declares storage operations on Persistence records: add one or a list, update one, two
 * deleteData forms (no argument, or a proid string), and getDataList.
 */
package com.obvevex.mangmang.dao;

import java.util.List;

public interface IDbAdapter {
	public abstract void addData(Persistence persistence);

	public abstract void addDataList(List<Persistence> persistenceList);

	public abstract void updateData(Persistence persistence);


	public abstract void deleteData();
	public abstract void deleteData(String proid);

	public abstract List<Persistence> getDataList();

}

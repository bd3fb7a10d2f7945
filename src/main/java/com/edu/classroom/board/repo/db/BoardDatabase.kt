/*
 * Exposes one BoardDao through which board packet rows are stored and read.
 */
package com.edu.classroom.board.repo.db

import com.edu.classroom.board.repo.db.dao.BoardDao

interface BoardDatabase {
  val dao: BoardDao
}

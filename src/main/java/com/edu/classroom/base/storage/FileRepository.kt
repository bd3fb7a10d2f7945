/*
 * Declares how a repository serializes results to files and names their directory and per-request
 * file.
 */
package com.edu.classroom.base.storage

import java.io.File

interface FileRepository<REQUEST_DATA : Any, RESULT : Any> : Repository<REQUEST_DATA, RESULT> {

    fun writeToFile(result: RESULT, file: File): File

    fun readFromFile(file: File): RESULT

    fun getDirectory(): String

    fun getFileName(data: REQUEST_DATA): String
}

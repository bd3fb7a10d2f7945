package com.edu.classroom.user.repo

/** The room's user data source. */
interface UserRepository

/*
 * Holds a single lazily created ClassroomDiskCleaner; the private constructor leaves inst as the
 * only way to obtain it.
 */
package com.edu.classroom.core

class ClassroomDiskCleaner private constructor(){


        companion object {

            private lateinit var instance: ClassroomDiskCleaner

            /**
             * The first call creates the instance and later calls return that same object.
             */
            fun inst(): ClassroomDiskCleaner {
                if (!::instance.isInitialized) {
                    instance = ClassroomDiskCleaner()
                }
                return instance
            }
        }
}

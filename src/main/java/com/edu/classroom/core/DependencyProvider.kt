/*
 * Holds a Builder with roomId, clientType and scene set after construction.
 */
package com.edu.classroom.core

import edu.drariza.common.ClientType

class DependencyProvider{

    class Builder(){
      /**
       * Reading these lateinit properties before they are assigned throws
       * UninitializedPropertyAccessException.
       */
      lateinit var roomId:String
      lateinit var clientType: ClientType
      lateinit var scene:Scene
      private var tag = ""


    }
}

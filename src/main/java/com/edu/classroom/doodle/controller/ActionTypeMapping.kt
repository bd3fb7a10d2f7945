package com.edu.classroom.doodle.controller

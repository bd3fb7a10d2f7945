package com.edu.classroom.im.ui.group.viewmodel

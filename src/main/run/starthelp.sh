#!/bin/sh
# Stands for the help viewer launcher: ./starthelp.sh <help folder> <page>.
# It appends its arguments to help-requests.log in the working folder.
echo "$*" >> help-requests.log
exit 0
